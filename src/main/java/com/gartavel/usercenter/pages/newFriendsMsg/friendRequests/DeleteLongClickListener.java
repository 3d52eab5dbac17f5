/*
 * Starts the delete flow. A long press on a row opens a delete confirmation dialog.
 * DeleteConfirmListener is wired in for the chosen invitation and DeleteCancelListener for backing
 * out.
 */
package com.gartavel.usercenter.pages.newFriendsMsg.friendRequests;

import android.view.View;

import com.gartavel.global.model.InviteEntry;
import com.gartavel.usercenter.pages.newFriendsMsg.friendDialogs.DeleteFriendDialog;

class DeleteLongClickListener implements View.OnLongClickListener {

    final NewFriendsAdapter adapter;
    final InviteEntry item;

    DeleteLongClickListener(NewFriendsAdapter adapter, InviteEntry item) {
        this.adapter = adapter;
        this.item = item;
    }


    @Override
    public boolean onLongClick(View v) {
        final DeleteFriendDialog dialog = new DeleteFriendDialog(adapter.context);
        // Outside taps do not close it, so the user must confirm or cancel explicitly.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setConfirmListener(new DeleteConfirmListener(this, dialog));
        dialog.setOnCancelListener(new DeleteCancelListener(this));
        dialog.show();
        // Returning true consumes the long press.
        return true;
    }


}
