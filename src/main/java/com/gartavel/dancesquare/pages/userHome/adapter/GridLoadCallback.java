package com.gartavel.dancesquare.pages.userHome.adapter;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.gartavel.global.network.ImageLoader;
import com.gartavel.dancesquare.pages.userHome.view.GridImageView;

import java.util.ArrayList;

/**
 * Collects one bitmap per finished load into a list shared by one mosaic. position holds the
 * expected image count, not an index.
 */
class GridLoadCallback implements ImageLoader.ImageListener {

    final FeedListAdapter adapter;
    final ArrayList bitmaps;
    final int position;
    final GridImageView imageView;
    final int gridSize;

    GridLoadCallback(FeedListAdapter adapter,ArrayList bitmaps, int total, GridImageView imgView, int size) {

        this.adapter = adapter;
        this.bitmaps = bitmaps;
        position = total;
        imageView = imgView;
        gridSize = size;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {

        Bitmap b = response.getBitmap();
        // Bitmaps are added in completion order, not in the order of the images. A null bitmap
        // (the immediate answer for an image not cached yet) and a failed load add nothing.
        if (b == null) {
            return;
        }
        bitmaps.add(b);
        // arrange the grid once every image of it has arrived
        if (bitmaps.size() == position) {
            imageView.arrangeBitmaps(bitmaps, gridSize);
        }
    }
}
