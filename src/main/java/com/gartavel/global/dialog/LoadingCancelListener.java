package com.gartavel.global.dialog;

import android.content.DialogInterface;

/**
 * Hands the cancel of a LoadingDialog on to its CancelCallback.
 */
class LoadingCancelListener implements DialogInterface.OnCancelListener {
    final CancelCallback callback;

    LoadingCancelListener(CancelCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
