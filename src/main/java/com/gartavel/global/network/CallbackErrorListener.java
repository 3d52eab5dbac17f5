/*
 * Turns a Volley error for one request into a RequestResult holding that request's url, data and
 * tag, and hands it to the requester's handleError with the caller's own callback.
 */
package com.gartavel.global.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

class CallbackErrorListener implements Response.ErrorListener {


    final VolleyRequester requester;

    final String url;
    final JSONObject data;
    final String tag;
    final NetworkCallback callback;

    CallbackErrorListener(VolleyRequester requester, final String url, final JSONObject data, final String tag,
                          final NetworkCallback callback) {
        this.requester = requester;
        this.url = url;
        this.data = data;
        this.tag = tag;
        this.callback = callback;
    }


    /**
     * The result carries no error message; only url, data and tag are known here.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        RequestResult result = new RequestResult(url, data, tag);
        requester.handleError(error, result, callback);
    }
}
