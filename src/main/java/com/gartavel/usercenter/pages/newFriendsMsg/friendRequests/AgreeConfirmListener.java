/*
 * On confirmation, has the adapter send the agree request for the clicked invitation. The row's
 * action button is passed along so the result can restyle it. Then the dialog is closed.
 */
package com.gartavel.usercenter.pages.newFriendsMsg.friendRequests;

import android.view.View;

import com.gartavel.usercenter.pages.message.dialog.ConfirmListener;
import com.gartavel.usercenter.pages.newFriendsMsg.friendDialogs.ConfirmAddFriendDialog;

class AgreeConfirmListener implements ConfirmListener {

    final AgreeClickListener parent;

    final ConfirmAddFriendDialog dialog;

    AgreeConfirmListener(AgreeClickListener parent, ConfirmAddFriendDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(View v) {
        parent.adapter.agreeFriend(parent.holder.actionButton, parent.item);
        dialog.dismiss();
    }
}
