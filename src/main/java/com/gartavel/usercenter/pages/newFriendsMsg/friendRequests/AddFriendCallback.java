/*
 * Handles the server's reply to the agree request that NewFriendsAdapter.agreeFriend sends. The
 * reply is parsed into an ApiResponse, and UI work is posted to the activity's UI thread as a
 * runnable: AgreeSuccessTask on reported success, DismissTask on reported failure, AgreeFailTask
 * when the request itself errors. The four fields are the state those runnables read.
 */
package com.gartavel.usercenter.pages.newFriendsMsg.friendRequests;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Button;
import android.widget.Toast;

import com.gartavel.global.model.ApiResponse;
import com.gartavel.global.model.InviteEntry;
import com.gartavel.global.network.JsonResponse;
import com.gartavel.global.network.NetworkCallback;
import com.gartavel.global.network.RequestResult;
import com.gartavel.global.util.ToastUtil;

class AddFriendCallback implements NetworkCallback {

    final NewFriendsAdapter adapter;
    final ProgressDialog progressDialog;
    final Button button;
    final InviteEntry friend;

    AddFriendCallback(NewFriendsAdapter adapter, ProgressDialog progressDialog, Button button, InviteEntry friend) {
        this.adapter = adapter;
        this.progressDialog = progressDialog;
        this.button = button;
        this.friend = friend;
    }

    @Override
    public void onSuccess(JsonResponse resp) {
        ApiResponse response = new ApiResponse(resp.getJson());
        // adapter.context must be an Activity, or this cast throws ClassCastException.
        if (response.isSuccess()) {
            ((Activity) adapter.context).runOnUiThread(new AgreeSuccessTask(this));
        } else {
            ((Activity) adapter.context).runOnUiThread(new DismissTask(this));
        }
        // The server's message is toasted whether it reported success or failure.
        ToastUtil.makeText(adapter.context, response.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(RequestResult result) {
        ((Activity) adapter.context).runOnUiThread(new AgreeFailTask(this));
    }
}
