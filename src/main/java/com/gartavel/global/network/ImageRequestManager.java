/*
 * Lazily created singleton that passes image loads to the shared ImageLoader, so ImageLoader.init
 * must have run before loadImage is called.
 */
package com.gartavel.global.network;

import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

/**
 * Loads images through the app's ImageLoader.
 */
public class ImageRequestManager {

    private static ImageRequestManager instance;

    /**
     * synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized ImageRequestManager getInstance() {
        if (instance == null) {
            instance = new ImageRequestManager();
        }
        return instance;
    }

    public ImageContainer loadImage(String url, ImageListener listener) {
        return ImageLoader.getInstance().loadImage(url, listener);
    }
}
