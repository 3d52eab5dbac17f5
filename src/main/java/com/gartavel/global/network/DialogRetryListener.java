/*
 * Retries a failed request from the error dialog's action, reusing the stored message, tag, url
 * and data.
 */
package com.gartavel.global.network;

import android.view.View;

import com.gartavel.global.dialog.ClickCallback;

class DialogRetryListener implements ClickCallback {

    final VolleyRequester requester;
    final RequestResult result;

    DialogRetryListener(VolleyRequester requester, RequestResult result){
        this.requester = requester;
        this.result = result;
    }

    @Override
    public void onAction(View v) {
        requester.errorDialog.dismiss();
        // The requester's listener is read at click time, not when this listener was built.
        requester.requestWithCallback(result.getErrorMessage(), result.getTag(), result.getUrl(),
                result.getData(), requester.listener);
    }
}
