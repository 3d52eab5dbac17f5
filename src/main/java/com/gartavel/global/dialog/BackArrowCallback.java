package com.gartavel.global.dialog;

/**
 * Called when the back arrow of a BackArrowDialog is clicked.
 */
public interface BackArrowCallback {

    void onBackArrow();

}
