/*
 * Writes the nickname and avatar from the splash reply's data object into the local user
 * repository under the session's current uid. optString yields an empty string for any missing
 * key.
 */
package com.gartavel.main.pages.splash;

import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.session.AppSession;

import org.json.JSONObject;

/**
 * 更新用户信息
 */
class UserInfoRunnable implements Runnable {
	final SplashActivity activity;
	final JSONObject userInfo;
	UserInfoRunnable(SplashActivity activity,JSONObject userInfo){
		this.activity = activity;
		this.userInfo = userInfo;
	}
	@Override
	public void run() {
		DatabaseManager.getInstance().getUserRepository().updateUserInfo(userInfo.optString("nickName"),
				userInfo.optString("avatar"), AppSession.getInstance().getUid());
	}

}
