/*
 * Puts a loaded video thumbnail into its ImageView for the profile's recent-videos grid, and falls
 * back to the pic_default placeholder when the response has no bitmap or the load fails.
 */
package com.gartavel.dancesquare.pages.userProfile;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.gartavel.global.network.ImageLoader;
import com.gartavel.R;

class ImageLoadListener implements ImageLoader.ImageListener {

	private final ImageView imageView;
	private final UserProfileActivity activity;
	ImageLoadListener(UserProfileActivity activity, ImageView imageView){
		this.activity= activity;
		this.imageView = imageView;
	}
	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		if(response.getBitmap()!=null){
			BitmapDrawable bd = new BitmapDrawable(activity.getResources(),response.getBitmap());
			// The bitmap goes in as the background, so the foreground image is cleared first;
			// otherwise a placeholder set earlier would be drawn on top of it.
			imageView.setImageDrawable(null);
			imageView.setBackgroundDrawable(bd);
		}else{
			imageView.setImageResource(R.drawable.pic_default);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		imageView.setImageResource(R.drawable.pic_default);
	}

}
