/*
 * Closes the error dialog and re-sends the failed request with the same message, tag, url and
 * data.
 */
package com.gartavel.global.network;

import android.view.View;

import com.gartavel.global.dialog.ClickCallback;

class DismissAndCallbackListener implements ClickCallback {

    final VolleyRequester requester;
    final RequestResult result;
    final NetworkCallback callback;

    DismissAndCallbackListener(VolleyRequester requester, RequestResult result, NetworkCallback callback){
        this.requester = requester;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void onAction(View v) {
        requester.errorDialog.dismiss();
        // Results go to the callback captured at construction, not to the requester's shared
        // listener.
        requester.requestWithCallback(result.getErrorMessage(), result.getTag(), result.getUrl(),
                result.getData(), callback);
    }
}
