/*
 * Success listener for loading-view requests: hides the owner's loading view and marks it
 * successful, then passes the JSON response with url and tag to notifyLoadedSuccess.
 */
package com.gartavel.global.network;

import android.view.View;

import com.android.volley.Response;
import com.gartavel.global.view.ViewState;

import org.json.JSONObject;

class LoadingSuccessListener implements Response.Listener {
	final VolleyRequester owner;
	final String url;
	final String tag;

	LoadingSuccessListener(VolleyRequester Volley,
			String url, String tag) {
		owner = Volley;
		this.url = url;
		this.tag = tag;
	}

	@Override
	public void onResponse(Object o) {
		handleResponse((JSONObject) o);
	}

	public void handleResponse(JSONObject response) {
		// Only a visible view gets the Success status; notifyLoadedSuccess hides the view again
		// either way.
		if (owner.loadingView != null 
				&& owner.loadingView.getVisibility() == View.VISIBLE) {
			owner.loadingView.setVisibility(View.GONE);
			owner.loadingView.setLoadingStatus(ViewState.Success);
		}
		owner.notifyLoadedSuccess(response, url, tag);
	}
}
