/*
 * Opens a user page when an invitation row is tapped. The invitation's id is used as the user id
 * and passed in a bundle under user_id. Which activity opens depends on whether it matches the
 * session's uid.
 */
package com.gartavel.usercenter.pages.newFriendsMsg.friendRequests;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gartavel.dancesquare.pages.userHome.UserHomeActivity;
import com.gartavel.dancesquare.pages.userProfile.UserProfileActivity;
import com.gartavel.global.model.InviteEntry;
import com.gartavel.global.session.AppSession;

class UserClickListener implements View.OnClickListener {
    final NewFriendsAdapter adapter;
    final InviteEntry item;

    UserClickListener(NewFriendsAdapter adapter, InviteEntry item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        Long userId = item.getId();
        // putLong takes a primitive, so a null id is stored as -1 rather than unboxed. A null id
        // also fails the check below and opens the profile page.
        bundle.putLong("user_id", userId == null ? -1 : userId);
        // the current user's own entry opens the home page, others open their profile
        if (userId != null && userId == AppSession.getInstance().getUid()) {
            Intent intent = new Intent(adapter.context, UserHomeActivity.class);
            // REORDER_TO_FRONT brings an existing instance of the activity to the front instead of
            // stacking a new copy. The same flag is used in both branches.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtras(bundle);
            adapter.context.startActivity(intent);
        } else {
            Intent intent = new Intent(adapter.context, UserProfileActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtras(bundle);
            adapter.context.startActivity(intent);
        }
    }
}
