/*
 * Per-image click handler that remembers the tapped image and its index in the gallery's list, and
 * hands both to GalleryView.openGallery.
 */
package com.gartavel.dancesquare.view;

import android.view.View;

import com.gartavel.global.model.FeedImage;

class GalleryItemClickListener implements android.view.View.OnClickListener {
	final GalleryView gallery;
	final FeedImage item;
	final int position;

	GalleryItemClickListener(GalleryView gallery, FeedImage item, int position) {
		super();
		this.gallery = gallery;
		this.item = item;
		this.position = position;
	}

	public void onClick(View v) {
		gallery.openGallery(v, item, position);
	}

}
