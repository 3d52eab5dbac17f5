/*
 * Volley error listener for loading-view requests: wraps url, data and tag in a RequestResult and
 * hands it with the error to the owner's handleLoadingError, which updates the loading view and
 * arms its retry.
 */
package com.gartavel.global.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

class LoadingErrorListener implements Response.ErrorListener {
	final VolleyRequester owner;
	final String url;
	final JSONObject params;
	final String tag;

	LoadingErrorListener(VolleyRequester volleyNetworkAdapter,
			String url, JSONObject data, String tag) {
		owner = volleyNetworkAdapter;
		this.url = url;
		this.params = data;
		this.tag = tag;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		final RequestResult item = new RequestResult(url, params, tag);
		owner.handleLoadingError(error, item);
	}
}
