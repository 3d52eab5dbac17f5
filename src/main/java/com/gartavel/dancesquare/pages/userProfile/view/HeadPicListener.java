/*
 * Volley image callback that fills a recommended friend's avatar view. A returned bitmap is shown
 * directly; otherwise a fixed drawable resource is shown instead.
 */
package com.gartavel.dancesquare.pages.userProfile.view;

import com.android.volley.VolleyError;
import com.gartavel.global.network.ImageLoader;
import com.gartavel.global.view.CustomImageView;

class HeadPicListener implements ImageLoader.ImageListener {
	final RecommendFriend friend;
	final CustomImageView view;

	HeadPicListener(RecommendFriend friend, CustomImageView view) {
		this.friend = friend;
		this.view = view;
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		// A null bitmap falls back to the same resource used on error. Here it is set as the
		// image; on error it is set as the background.
		if (response.getBitmap() != null) {
			view.setImageBitmap(response.getBitmap());
		} else {
			view.setImageResource(2130837736);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		view.setBackgroundResource(2130837736);
	}
}
