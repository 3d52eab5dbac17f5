/*
 * A ConfirmDialog whose message, set at construction, asks whether to delete the item; the caller
 * supplies what happens on confirmation.
 */
package com.gartavel.dancesquare.pages.feeddetail.popup;

import android.content.Context;

import com.gartavel.R;
import com.gartavel.usercenter.pages.message.dialog.ConfirmDialog;

public class FeedMoreMenuDialog extends ConfirmDialog {
    public FeedMoreMenuDialog(Context context) {
        super(context);
        setMessage(getText(R.string.do_you_want_to_delete_this));
    }
}
