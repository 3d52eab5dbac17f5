package com.gartavel.global.view;

import com.android.volley.toolbox.ImageLoader;

class ResponseRunnable implements Runnable {

	final NetworkImageLoadListener owner;
	final ImageLoader.ImageContainer response;

	ResponseRunnable(NetworkImageLoadListener owner, ImageLoader.ImageContainer response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void run() {
		// Passes the stored response to owner.onResponse with false as second argument.
		owner.onResponse(response, false);
	}

}
