/*
 * Receives the result of the chat login that LoginRunnable starts, and reaches the clicked row
 * back through loginRunnable.parent. On success it opens ChatActivity for the contact at the
 * stored position. On failure it posts a ToastRunnable to the activity's UI thread.
 */
package com.gartavel.usercenter.adapter;

import android.os.Bundle;

import com.gartavel.global.components.chat.ChatCallback;
import com.gartavel.global.util.IntentUtils;
import com.gartavel.usercenter.pages.chatActivity.ChatActivity;

class LoginResultHandler implements ChatCallback {
    final LoginRunnable loginRunnable;

    LoginResultHandler(LoginRunnable loginRunnable) {
        this.loginRunnable = loginRunnable;
    }

    @Override
    public void onReady() {
        // 进入聊天页面
        Bundle bundle = new Bundle();
        bundle.putString("huanxinUserId",loginRunnable.parent.adapter.contacts.get(loginRunnable.parent.position).getUsername());
        IntentUtils.startActivity(loginRunnable.parent.adapter.activity, ChatActivity.class, bundle);
    }

    @Override
    public void onFailure(int code, String message) {
        loginRunnable.parent.adapter.activity.runOnUiThread(new ToastRunnable(this));
    }
}
