package com.gartavel.global.dialog;

import android.view.View;

import com.gartavel.usercenter.pages.message.dialog.ConfirmListener;

/**
 * Hands the confirm click of a ConfirmDialog on to its ClickCallback.
 */
class ClickConfirmListener implements ConfirmListener {
    final ClickCallback callback;

    ClickConfirmListener(ClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm(View view) {
        if (callback != null) {
            callback.onAction(view);
        }
    }
}
