/*
 * Asks for confirmation before unfriending, with a message that names the current user; confirming
 * goes through RemoveFriendConfirmListener to the activity's removeFriend.
 */
package com.gartavel.dancesquare.pages.userProfile;

import android.view.View;

import com.gartavel.usercenter.pages.message.dialog.ConfirmDialog;

class RemoveFriendClickListener implements View.OnClickListener{
	final UserProfileActivity activity;
	RemoveFriendClickListener(UserProfileActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		ConfirmDialog dialog =new ConfirmDialog(activity);
		dialog.setMessage("您确定要解除好友"+activity.userName+"，同时删除与该好友的聊天记录吗？");
		dialog.setConfirmListener(new RemoveFriendConfirmListener(this));
		dialog.show();
	}
	
}
