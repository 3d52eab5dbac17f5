package com.gartavel.global.view;

import com.android.volley.toolbox.u;

class ResponseRunnable implements Runnable {

	final NetworkImageLoadListener owner;
	final u response;

	ResponseRunnable(NetworkImageLoadListener owner, u response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void run() {
		// Passes the stored response to owner.a with false as second argument.
		owner.a(response, false);
	}

}
