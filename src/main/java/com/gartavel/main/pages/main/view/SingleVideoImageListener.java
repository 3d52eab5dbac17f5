/*
 * Shows a single video's loaded image stretched to fill the ImageView, and falls back to a fixed
 * drawable resource when there is no bitmap or loading fails.
 */
package com.gartavel.main.pages.main.view;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class SingleVideoImageListener implements ImageLoader.ImageListener {
    final SingleVideoModule module;
    final ImageView imageView;

    SingleVideoImageListener(SingleVideoModule module, ImageView imageView) {
        this.module = module;
        this.imageView = imageView;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
        // The result is stored on the module even when it is null, so the module's bitmap field
        // follows the latest response.
        module.bitmap = container.getBitmap();
        if (module.bitmap != null) {
            imageView.setImageBitmap(container.getBitmap());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            imageView.setImageResource(2130837791);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // On error, the fallback is centered and shrunk only if it is larger than the view, not
        // stretched.
        imageView.setImageResource(2130837791);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }
}
