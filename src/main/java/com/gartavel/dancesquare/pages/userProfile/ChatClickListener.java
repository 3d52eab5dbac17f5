/*
 * Starts ChatActivity for the shown user, passing the chat user name under "huanxinUserId";
 * showUserProfile fills that name and installs this listener only when the profile says the users
 * are friends.
 */
package com.gartavel.dancesquare.pages.userProfile;

import android.os.Bundle;
import android.view.View;

import com.gartavel.global.util.IntentUtils;
import com.gartavel.usercenter.pages.chatActivity.ChatActivity;

class ChatClickListener implements View.OnClickListener {
	final UserProfileActivity activity;
	ChatClickListener(UserProfileActivity activity){
		this.activity =activity;
	}
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("huanxinUserId", activity.huanxinUserName);
		IntentUtils.startActivity(activity, ChatActivity.class,
				bundle);
	}

}
