package com.gartavel.global.view;

import android.view.View;

/**
 * Receives clicks on the ActionBarView's right-hand area, with the clicked view.
 */
public interface RightActionListener {

	void onClick(View v);
	
}
