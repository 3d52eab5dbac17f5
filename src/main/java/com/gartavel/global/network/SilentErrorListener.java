/*
 * Error listener used by requestQuietly: wraps url, data and tag in a RequestResult and hands it
 * with the error to handleErrorWithDialog, which notifies the listener and shows an error dialog.
 */
package com.gartavel.global.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

class SilentErrorListener implements Response.ErrorListener {
	final VolleyRequester owner;
	final String url;
	final JSONObject params;
	final String tag;

	SilentErrorListener(VolleyRequester volleyNetworkAdapter,
			String url, JSONObject data, String tag) {
		owner = volleyNetworkAdapter;
		this.url = url;
		this.tag = tag;
		this.params = data;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		final RequestResult item = new RequestResult(url, params, tag);
		owner.handleErrorWithDialog(error, item);
	}
}
