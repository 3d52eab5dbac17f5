/*
 * Success listener used by requestQuietly: casts the response to a JSONObject and forwards it with
 * url and tag to notifyQuietSuccess, so only the listener is told.
 */
package com.gartavel.global.network;

import com.android.volley.Response;

import org.json.JSONObject;

class SilentSuccessListener implements Response.Listener {
	final VolleyRequester owner;
	final String url;
	final String tag;

	SilentSuccessListener(VolleyRequester volleyNetworkAdapter,
			String url, String tag) {
		owner = volleyNetworkAdapter;
		this.url = url;
		this.tag = tag;
	}

	@Override
	public void onResponse(Object o) {
		handleResponse((JSONObject) o);
	}

	public void handleResponse(JSONObject response) {
		owner.notifyQuietSuccess(response, url, tag);
	}
}
