package com.gartavel.global.dialog;

import android.content.Context;

import com.gartavel.R;

/**
 * "Request failed, retry?" dialog: the two-button confirm dialog with the retry text; its confirm
 * button runs the ClickCallback.
 */
public class ConfirmDialog extends com.gartavel.usercenter.pages.message.dialog.ConfirmDialog {

    public ConfirmDialog(Context context) {
        super(context);
        setMessage(getText(R.string.global_dialog_retry_message));
        setConfirmText(getText(R.string.global_dialog_retry));
    }

    public void setListener(ClickCallback callback) {
        setConfirmListener(new ClickConfirmListener(callback));
    }
}
