/*
 * Converts a Volley error into a RequestResult carrying the request's url, data, tag and preset
 * error message. It then passes that result to the requester's handleError with its shared
 * listener.
 */
package com.gartavel.global.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

class ErrorListenerWithResult implements Response.ErrorListener {

    final VolleyRequester requester;

    final String url;
    final JSONObject data;
    final String tag;
    final String errorMessage;

    ErrorListenerWithResult(VolleyRequester requester, final String url, final JSONObject data, final String tag,
                            final String errorMessage) {
        this.requester = requester;
        this.url = url;
        this.data = data;
        this.tag = tag;
        this.errorMessage = errorMessage;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        RequestResult result = new RequestResult(url, data, tag);
        // Keeping the message on the result lets a retry built from it re-send with the same
        // message.
        result.setErrorMessage(errorMessage);
        requester.handleError(error, result, requester.listener);
    }
}
