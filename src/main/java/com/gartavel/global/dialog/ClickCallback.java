package com.gartavel.global.dialog;

import android.view.View;

/**
 * Called when the action button of a dialog is clicked.
 */
public interface ClickCallback {

    void onAction(View v);

}
