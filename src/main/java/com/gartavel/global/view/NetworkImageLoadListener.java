package com.gartavel.global.view;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.u;

class NetworkImageLoadListener implements com.android.volley.toolbox.v {
    final NetworkLoadingImageView imageView;
    final boolean fadeIn;

    NetworkImageLoadListener(NetworkLoadingImageView imageView, boolean fadeIn) {
        this.imageView = imageView;
        this.fadeIn = fadeIn;
    }

    @Override
    public void a(VolleyError error) {
        // A zero resource id means no error image, so the current image is kept.
        if (imageView.errorImageResId != 0) {
            imageView.setImageResource(imageView.errorImageResId);
        }

        if (imageView.listener != null) {
            imageView.listener.a(error);
        }
    }

    @Override
    public void a(u r, boolean loadedFromCache) {
        // A cache hit with fadeIn is reposted to the view and handled again as non-cached, so the
        // outer listener sees false.
        if (loadedFromCache && fadeIn) {
            imageView.post(new Runnable() {
                public void run() {
                    a(r, false);
                }
            });
        }
        else {
            // A zero default id leaves the view unchanged when r.b() is null.
            if (r.b() != null) {
                imageView.setImageBitmap(r.b());
            }
            else if (imageView.defaultImageResId != 0) {
                imageView.setImageResource(imageView.defaultImageResId);
            }

            if (imageView.listener != null) {
                imageView.listener.a(r, loadedFromCache);
            }
        }
    }
}
