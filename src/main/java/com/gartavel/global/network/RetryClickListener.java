/*
 * Retry click handler for the loading view: resends the failed request from its RequestResult
 * through requestWithLoadingView, which rebuilds the body and restarts the loading view.
 */
package com.gartavel.global.network;

import android.view.View;

import com.gartavel.global.view.ViewClickCallback;

class RetryClickListener implements ViewClickCallback {
	final VolleyRequester owner;
	final RequestResult item;

	RetryClickListener(VolleyRequester volleyNetworkAdapter,
			RequestResult item) {
		owner = volleyNetworkAdapter;
		this.item = item;
	}

	@Override
	public void onViewClick(View view) {
		owner.requestWithLoadingView(item.getTag(), item.getUrl(),
				item.getData());
	}
}
