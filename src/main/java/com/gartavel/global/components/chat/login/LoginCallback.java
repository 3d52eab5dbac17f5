/*
 * Handles the result of a chat login: on success it stores the username as the application's
 * mobile and also stores the password, then tells the listener it is ready. On error it passes the
 * code and message to the listener before logging them with the username. Progress is only logged.
 */
package com.gartavel.global.components.chat.login;

import com.easemob.EMCallBack;
import com.gartavel.global.components.chat.ChatCallback;
import com.gartavel.global.core.MuseApplication;
import com.gartavel.global.util.Logger;

final class LoginCallback implements EMCallBack {

    final String username;
    final String password;
    final ChatCallback listener;

    LoginCallback(String username, String password, ChatCallback listener) {
		this.username = username;
		this.password = password;
		this.listener = listener;
	}

	@Override
	public void onSuccess() {
		MuseApplication.getInstance().setMobile(username);
		MuseApplication.getInstance().setPassword(password);
		listener.onReady();
	}

	@Override
	public void onProgress(int progress, String status) {
		Logger.debug(progress + status);
	}

	@Override
	public void onError(int code, String message) {
		listener.onFailure(code, message);
		Logger.error("code"
				+ code + "**************** message= " + message + "...... "
				+ username);
	}
}
