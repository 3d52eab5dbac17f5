/*
 * Success listener used by requestWithTimeout: casts the Volley response to a JSONObject and
 * forwards it with url and tag to notifyQuietSuccess, touching no dialog or loading view.
 */
package com.gartavel.global.network;

import com.android.volley.Response;

import org.json.JSONObject;

class QuietSuccessListener implements Response.Listener {
	final VolleyRequester owner;
	final String url;
	final String tag;

	QuietSuccessListener(VolleyRequester volleyNetworkAdapter,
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
