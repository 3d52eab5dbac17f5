/*
 * Applies a Volley image result to a NetworkLoadingImageView and then tells the view's own
 * listener, if one is set. A failure shows errorImageResId unless it is 0. A success shows the
 * bitmap, or defaultImageResId when the bitmap is null.
 */
package com.gartavel.global.view;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class NetworkImageLoadListener implements ImageLoader.ImageListener {
    final NetworkLoadingImageView imageView;
    final boolean fadeIn;

    NetworkImageLoadListener(NetworkLoadingImageView imageView, boolean fadeIn) {
        this.imageView = imageView;
        this.fadeIn = fadeIn;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (imageView.errorImageResId != 0) {
            imageView.setImageResource(imageView.errorImageResId);
        }

        if (imageView.listener != null) {
            imageView.listener.onError(error);
        }
    }

    @Override
    public void onResponse(final ImageLoader.ImageContainer r, boolean loadedFromCache) {
        // A cache hit with fadeIn set is re-posted to the view with loadedFromCache false, so the
        // second pass takes the else branch. The view's listener then sees false for such hits.
        if (loadedFromCache && fadeIn) {
            imageView.post(new Runnable() {
                public void run() {
                    onResponse(r, false);
                }
            });
        }
        else {
            // A zero default id leaves the view unchanged when r.getBitmap() is null.
            if (r.getBitmap() != null) {
                imageView.setImageBitmap(r.getBitmap());
            }
            else if (imageView.defaultImageResId != 0) {
                imageView.setImageResource(imageView.defaultImageResId);
            }

            if (imageView.listener != null) {
                imageView.listener.onResponse(r, loadedFromCache);
            }
        }
    }
}
