/*
 * Volley error listener that packs the failed request's url, data and tag into a RequestResult and
 * passes it with the error to the owner's handleErrorCallback.
 */
package com.gartavel.global.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

class ErrorCallbackListener implements Response.ErrorListener{
	final VolleyRequester owner;
	final String url;
	final JSONObject params;
	final String tag;

	ErrorCallbackListener(VolleyRequester volleyNetworkAdapter,
						  String url, JSONObject data, String tag ) {
		owner = volleyNetworkAdapter;
		this.url = url;
		this.params = data;
		this.tag = tag;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// A fresh result is built per error, so each failure carries its own error type.
		final RequestResult item = new RequestResult(url, params, tag);
		owner.handleErrorCallback(error, item);
	}
}
