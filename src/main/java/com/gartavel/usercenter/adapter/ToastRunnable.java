/*
 * Shows a short toast saying that chat login failed. It uses the activity reached through the
 * handler, runnable and click-listener chain, and is posted to the UI thread.
 */
package com.gartavel.usercenter.adapter;

import android.widget.Toast;

import com.gartavel.global.util.ToastUtil;

class ToastRunnable implements Runnable {
    final LoginResultHandler resultHandler;

    ToastRunnable(LoginResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void run() {
        ToastUtil.makeText(resultHandler.loginRunnable.parent.adapter.activity, "聊天登录失败,请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
