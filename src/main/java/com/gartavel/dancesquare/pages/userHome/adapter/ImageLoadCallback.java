/*
 * Puts a single loaded image into a GridImageView through setImageBitmap, which also drops any
 * mosaic tiles the view held. Load errors are ignored.
 */
package com.gartavel.dancesquare.pages.userHome.adapter;

import com.android.volley.VolleyError;
import com.gartavel.global.network.ImageLoader;
import com.gartavel.dancesquare.pages.userHome.view.GridImageView;

class ImageLoadCallback implements ImageLoader.ImageListener {

    final FeedListAdapter adapter;
    final GridImageView imageView;

    ImageLoadCallback(FeedListAdapter adapter, GridImageView imageView) {

        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response,
                  boolean isImmediate) {

        // A null bitmap, such as an immediate answer for an image not yet cached, is passed on as
        // well and empties the view.
        imageView.setImageBitmap(response.getBitmap());
    }
}
