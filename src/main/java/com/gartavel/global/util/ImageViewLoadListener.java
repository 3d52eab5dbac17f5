package com.gartavel.global.util;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.gartavel.R;

/**
 * Fills the given ImageView from a response; a null getBitmap() shows the default picture instead.
 */
final class ImageViewLoadListener implements ImageLoader.ImageListener {

    final ImageView imageView;

    ImageViewLoadListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // A view tagged with another url has been rebound to that image since this request.
        if (imageView.getTag() instanceof String && !imageView.getTag().equals(response.getRequestUrl())) {
            return;
        }
        if (response.getBitmap() != null) {
            imageView.setImageBitmap(response.getBitmap());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            imageView.setImageResource(R.drawable.default_picture);
            // The placeholder is centered, not stretched like loaded bitmaps.
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error("VolleyError");
    }

}
