/*
 * Forwards a successful JSON response, with the request's tag and key, to the requester's
 * notifySuccess rather than to a per-request callback.
 */
package com.gartavel.global.network;

import com.android.volley.Response;

import org.json.JSONObject;

class JsonSuccessListener implements Response.Listener<JSONObject> {

    final VolleyRequester requester;

    final String tag;
    final String key;

    JsonSuccessListener(VolleyRequester requester, String tag, String key){
        this.requester = requester;
        this.tag = tag;
        this.key = key;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleJsonResponse(response);
    }

    public void handleJsonResponse(JSONObject response) {
        requester.notifySuccess(response, tag, key);
    }
}
