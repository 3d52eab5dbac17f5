/*
 * The same object is both the send callback and the UI-thread task: success and error each post
 * it, and its run redraws the activity's messages.
 */
package com.gartavel.usercenter.pages.chatActivity;

import com.easemob.EMCallBack;

/**
 * Shows a sent message's final status once the chat service answers.
 */
class SendCallback implements EMCallBack, Runnable {

	final ChatActivity activity;

	SendCallback(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.runOnUiThread(this);
	}

	@Override
	public void onError(int code, String message) {
		activity.runOnUiThread(this);
	}

	/**
	 * Progress is ignored, since only the end state is redrawn.
	 */
	@Override
	public void onProgress(int progress, String status) {
	}

	@Override
	public void run() {
		activity.refreshMessages();
	}
}
