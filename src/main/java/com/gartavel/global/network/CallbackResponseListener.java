/*
 * Delivers a successful JSON response to one caller's callback, wrapped with its key and tag, then
 * closes the requester's loading dialog.
 */
package com.gartavel.global.network;

import com.android.volley.Response;

import org.json.JSONObject;

class CallbackResponseListener implements Response.Listener<JSONObject> {

    final VolleyRequester requester;
    final NetworkCallback callback;

    final String key;
    final String tag;


    CallbackResponseListener(VolleyRequester requester, final NetworkCallback callback, final String key,
                             final String tag) {
        this.requester = requester;
        this.callback = callback;
        this.key = key;
        this.tag = tag;
    }


    @Override
    public void onResponse(JSONObject response) {
        deliverResponse(response);
    }


    /**
     * A null callback is skipped but the dialog is still dismissed; the callback runs before the
     * dismissal.
     */
    public void deliverResponse(final JSONObject response) {
        if (callback != null) {
            callback.onSuccess(new JsonResponse(response, key, tag));
        }

        if (requester.loadingDialog != null) {
            requester.loadingDialog.dismiss();
        }
    }
}
