/*
 * Completes a tap that needed a login first: on success opens the chat for the stored username, on
 * failure shows a toast.
 */
package com.gartavel.usercenter.pages.message;

import com.gartavel.global.components.chat.ChatCallback;

class LoginCallbackHandler implements ChatCallback{

    final ConversationClickListener listener;
    final String username;

    LoginCallbackHandler(ConversationClickListener listener, String username) {
        this.listener = listener;
        this.username = username;
    }

    @Override
    public void onReady() {
        listener.activity.openChat(username);
    }

    @Override
    public void onFailure(int code, String message) {
        // The toast goes through runOnUiThread, so it runs on the main thread whichever thread
        // reports the failure.
        listener.activity.runOnUiThread(new LoginFailedToast(this));
    }
}
