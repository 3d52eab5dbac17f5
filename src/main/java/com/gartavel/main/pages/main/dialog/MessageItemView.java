/*
 * Confirmation dialog whose message is preset to the confirm_delete string resource; all other
 * behaviour comes from ConfirmDialog.
 */
package com.gartavel.main.pages.main.dialog;

import android.content.Context;

import com.gartavel.R;
import com.gartavel.usercenter.pages.message.dialog.ConfirmDialog;

public class MessageItemView extends ConfirmDialog {

    public MessageItemView(Context context) {
        super(context);
        this.setMessage(getText(R.string.confirm_delete));
    }
}
