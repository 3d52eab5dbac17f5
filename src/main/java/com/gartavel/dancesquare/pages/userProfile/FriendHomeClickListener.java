/*
 * Opens FriendHomeActivity for the shown user, passing id, avatar, nickname and gender as read
 * from the activity's fields at click time.
 */
package com.gartavel.dancesquare.pages.userProfile;

import android.os.Bundle;
import android.view.View;

import com.gartavel.dancesquare.pages.friendHome.FriendHomeActivity;
import com.gartavel.global.util.IntentUtils;

class FriendHomeClickListener implements View.OnClickListener{
	final UserProfileActivity activity;
	FriendHomeClickListener(UserProfileActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putLong("user_id", activity.userId);
		bundle.putString("user_avatar", activity.headPic);
		bundle.putString("user_nickname",
				activity.userName);
		// sex is assigned only in loadHeadPic when the profile has no head picture, so otherwise
		// this sends the field's earlier value, 0 on a first load.
		bundle.putInt("user_gendar", activity.sex);
		IntentUtils.startActivity(activity, FriendHomeActivity.class, bundle);
	}
	
}
