/*
 * Per-cell holder that keeps the cell's image view, stored as the cell's tag for reuse.
 */
package com.gartavel.usercenter.pages.userMaterial.adapter;

import android.widget.ImageView;

class ViewHolder {
    ImageView imageView;
    final ImageGridAdapter adapter;

    ViewHolder(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }
}
