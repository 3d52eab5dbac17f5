/*
 * Click handler on the new-friends row of the contact list header; each click starts
 * NewFriendsMsgActivity from the held DancersActivity.
 */
package com.gartavel.usercenter.pages.dancer;

import android.view.View;

import com.gartavel.global.util.IntentUtils;
import com.gartavel.usercenter.pages.newFriendsMsg.NewFriendsMsgActivity;

class OpenNewFriendsListener implements View.OnClickListener {

    final DancersActivity activity;

    OpenNewFriendsListener(DancersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentUtils.startActivity(activity, NewFriendsMsgActivity.class);
    }
}
