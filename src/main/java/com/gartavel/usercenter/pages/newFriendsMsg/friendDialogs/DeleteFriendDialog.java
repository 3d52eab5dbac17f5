/*
 * A ConfirmDialog with no changes of its own, used as the delete-invitation confirmation.
 */
package com.gartavel.usercenter.pages.newFriendsMsg.friendDialogs;

import android.content.Context;

import com.gartavel.usercenter.pages.message.dialog.ConfirmDialog;

public class DeleteFriendDialog extends ConfirmDialog {

    public DeleteFriendDialog(Context context) {

        super(context);
    }
}
