/*
 * Shows the chat-login-failed toast on the activity reached through the handler's listener;
 * LoginCallbackHandler posts it to the UI thread.
 */
package com.gartavel.usercenter.pages.message;

import android.widget.Toast;

import com.gartavel.global.util.ToastUtil;

class LoginFailedToast implements Runnable{

    final LoginCallbackHandler holder;

    LoginFailedToast(LoginCallbackHandler holder){
        this.holder = holder;
    }

    @Override
    public void run() {
        ToastUtil.makeText(holder.listener.activity, "聊天登陆失败,请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
