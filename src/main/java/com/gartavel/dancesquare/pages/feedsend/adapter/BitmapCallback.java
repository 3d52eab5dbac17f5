/*
 * Receives a decoded bitmap, called on the thread that constructed the ImageLoader.
 */
package com.gartavel.dancesquare.pages.feedsend.adapter;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
