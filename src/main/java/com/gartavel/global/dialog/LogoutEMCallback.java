package com.gartavel.global.dialog;

import com.easemob.EMCallBack;
import com.gartavel.global.util.ToastUtil;

/**
 * Chat login result for LogoutActivity: success finishes it, while an error shows a toast and
 * reopens the logout dialog.
 */
class LogoutEMCallback implements EMCallBack, Runnable {
    final LogoutActivity activity;

    LogoutEMCallback(LogoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.finish();
    }

    @Override
    public void onProgress(int progresss, String status) {
    }

    @Override
    public void onError(int code, String message) {
        // Chat callbacks run on the chat service's thread; the toast and the dialog need the main
        // thread.
        activity.runOnUiThread(this);
    }

    @Override
    public void run() {
        ToastUtil.makeText(activity, "自动登录失败,请手动输入");
        activity.showLogoutDialog();
    }
}
