/*
 * Runs when a delete is confirmed. It removes the long-pressed invitation from the invite
 * repository by its id and closes the dialog. It then asks the adapter to redraw and posts a
 * NewFriendActivityDelEvent on the default EventBus for any subscribers.
 */
package com.gartavel.usercenter.pages.newFriendsMsg.friendRequests;

import android.view.View;

import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.event.NewFriendActivityDelEvent;
import com.gartavel.usercenter.pages.message.dialog.ConfirmListener;
import com.gartavel.usercenter.pages.newFriendsMsg.friendDialogs.DeleteFriendDialog;

import de.greenrobot.event.EventBus;

class DeleteConfirmListener implements ConfirmListener {

    final DeleteLongClickListener parent;
    final DeleteFriendDialog dialog;

    DeleteConfirmListener(DeleteLongClickListener parent,DeleteFriendDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(View v) {
        DatabaseManager.getInstance().getInviteRepository().deleteById(parent.item.getId());
        dialog.dismiss();
        parent.adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new NewFriendActivityDelEvent());
    }
}
