/*
 * Opens a confirmation dialog when the add-friend button is tapped; confirming goes through
 * AddFriendConfirmListener to the activity's addFriend, and no cancel handler is set.
 */
package com.gartavel.dancesquare.pages.userProfile;

import android.view.View;

import com.gartavel.usercenter.pages.newFriendsMsg.friendDialogs.ConfirmAddFriendDialog;
import com.gartavel.usercenter.pages.message.dialog.CancelListener;

class AddFriendClickListener implements View.OnClickListener{
	final UserProfileActivity activity;
	AddFriendClickListener(UserProfileActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		ConfirmAddFriendDialog dialog = new ConfirmAddFriendDialog(activity);
		dialog.setConfirmListener(new AddFriendConfirmListener(this));
		dialog.setCancelListener((CancelListener) null);
		dialog.show();
	}

}
