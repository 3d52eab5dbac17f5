/*
 * Starts the agree flow for one invitation row. A tap on the row's action button opens a
 * confirmation dialog, and the request goes out only if the user confirms. This listener carries
 * the adapter, row holder and invitation that the confirm listener reads.
 */
package com.gartavel.usercenter.pages.newFriendsMsg.friendRequests;

import android.view.View;

import com.gartavel.global.model.InviteEntry;
import com.gartavel.usercenter.pages.newFriendsMsg.friendDialogs.ConfirmAddFriendDialog;

class AgreeClickListener implements View.OnClickListener {

    final NewFriendsAdapter adapter;
    final ViewHolder holder;
    final InviteEntry item;

    AgreeClickListener(NewFriendsAdapter adapter, ViewHolder holder, InviteEntry item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        final ConfirmAddFriendDialog dialog = new ConfirmAddFriendDialog(adapter.context);
        // Outside taps are ignored, so the dialog ends only by confirming or cancelling.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new AgreeCancelListener(this));
        dialog.setConfirmListener(new AgreeConfirmListener(this, dialog));
        dialog.show();
    }
}
