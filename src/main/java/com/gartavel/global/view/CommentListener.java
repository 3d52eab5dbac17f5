/*
 * Receives the send click together with the comment input and the button that was pressed.
 */
package com.gartavel.global.view;

import android.view.View;
import android.widget.EditText;

public interface CommentListener {

	void onSend(EditText input, View sendButton);
	
}
