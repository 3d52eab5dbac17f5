/*
 * Tap handler for a recommended user item that opens UserProfileActivity for that user. It uses
 * the RecommendFriend view only for its context.
 */
package com.gartavel.dancesquare.pages.userProfile.view;

import android.os.Bundle;
import android.view.View;

import com.gartavel.dancesquare.pages.userProfile.UserProfileActivity;
import com.gartavel.global.util.IntentUtils;

import org.json.JSONObject;

class UserClickListener implements android.view.View.OnClickListener {
	final RecommendFriend friend;
	final JSONObject user;

	UserClickListener(RecommendFriend friend, JSONObject user) {
		this.friend = friend;
		this.user = user;
	}

	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// optLong returns 0 when id is missing or not numeric, so such a user opens with id 0.
		bundle.putLong("user_id", user.optLong("id"));

		IntentUtils.startActivity(friend.getContext(), UserProfileActivity.class, bundle);
	}
}
