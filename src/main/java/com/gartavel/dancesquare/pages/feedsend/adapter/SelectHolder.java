/*
 * Caches one picker cell's thumbnail, overlay and checkbox so they are looked up only when the
 * cell is inflated.
 */
package com.gartavel.dancesquare.pages.feedsend.adapter;

import android.view.View;
import android.widget.ImageView;

class SelectHolder {

    final PhotoSelectAdapter adapter;
    ImageView thumbnail;
    View overlay;
    ImageView checkBox;

    SelectHolder(PhotoSelectAdapter adapter) {
        this.adapter = adapter;
    }
}
