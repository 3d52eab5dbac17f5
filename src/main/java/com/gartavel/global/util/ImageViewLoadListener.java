package com.gartavel.global.util;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.u;
import com.android.volley.toolbox.v;
import com.gartavel.R;

/**
 * Fills the given ImageView from a response; a null b() shows the default picture instead.
 */
final class ImageViewLoadListener implements v {

    final ImageView imageView;

    ImageViewLoadListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void a(u response, boolean isImmediate) {
        if (response.b() != null) {
            imageView.setImageBitmap(response.b());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            imageView.setImageResource(R.drawable.default_picture);
            // The placeholder is centered, not stretched like loaded bitmaps.
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    @Override
    public void a(VolleyError error) {
        Logger.error("VolleyError");
    }

}
