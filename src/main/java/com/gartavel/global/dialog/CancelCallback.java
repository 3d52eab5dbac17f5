package com.gartavel.global.dialog;

/**
 * Called when the user cancels a dialog (back key or outside touch).
 */
public interface CancelCallback {

    void onCancel();

}
