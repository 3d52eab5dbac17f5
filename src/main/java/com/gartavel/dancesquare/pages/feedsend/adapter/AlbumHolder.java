/*
 * Caches one album row's child views so getView looks them up only when the row is first inflated.
 */
package com.gartavel.dancesquare.pages.feedsend.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumHolder {

    final AlbumAdapter adapter;
    ImageView badge;
    ImageView thumbnail;
    TextView nameText;
    TextView countText;

    AlbumHolder(AlbumAdapter adapter) {
        this.adapter = adapter;
    }

}
