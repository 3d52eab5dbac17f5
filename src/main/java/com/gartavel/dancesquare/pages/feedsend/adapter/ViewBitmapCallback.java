/*
 * Sets a decoded bitmap on its ImageView only if the view's tag still equals the requested path,
 * so a view rebound to another image in the meantime keeps its newer content.
 */
package com.gartavel.dancesquare.pages.feedsend.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ViewBitmapCallback implements BitmapCallback {

    final ImageLoader loader;
    final ImageView view;
    final String path;

    ViewBitmapCallback(ImageLoader loader, ImageView view, String path) {
        this.loader = loader;
        this.view = view;
        this.path = path;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // Runs on the loader's handler thread, and the view's tag must still be non-null at that
        // point.
        if (view.getTag().equals(path) && bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }
}
