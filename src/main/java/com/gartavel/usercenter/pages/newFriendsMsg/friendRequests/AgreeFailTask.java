/*
 * Runs on the UI thread when the agree request fails at the network level. It closes the progress
 * dialog and shows a short failure toast.
 */
package com.gartavel.usercenter.pages.newFriendsMsg.friendRequests;

import android.widget.Toast;

import com.gartavel.global.util.ToastUtil;

class AgreeFailTask implements Runnable {

    final AddFriendCallback callback;

    AgreeFailTask(AddFriendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.progressDialog.dismiss();
        ToastUtil.makeText(callback.adapter.context, "同意失败", Toast.LENGTH_SHORT).show();
    }
}
