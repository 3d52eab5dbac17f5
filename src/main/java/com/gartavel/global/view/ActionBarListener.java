/*
 * Callback that an ActionBarView forwards clicks on its back area to, passing the clicked view.
 */
package com.gartavel.global.view;

import android.view.View;

public interface ActionBarListener {

    void onBackArrowClicked(View v);

}
