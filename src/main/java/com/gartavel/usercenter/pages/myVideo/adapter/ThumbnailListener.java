package com.gartavel.usercenter.pages.myVideo.adapter;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.gartavel.R;
import com.gartavel.global.network.ImageLoader;
import com.gartavel.usercenter.pages.myVideo.model.VideoItem;

/**
 * Thumbnail callback for one row. Both the error path and the empty-result path show
 * placeholder_404 centered inside.
 */
class ThumbnailListener
        implements ImageLoader.ImageListener
{
    final VideoAdapter adapter;
    final ViewHolder holder;
    final VideoItem item;

    ThumbnailListener(VideoAdapter adapter, ViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.item = holder.item;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A late reply for an item the recycled row no longer shows is dropped.
        if (holder.item != item) {
            return;
        }
        this.holder.thumbnail.setImageResource(R.drawable.placeholder_404);
        this.holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        if (holder.item != item) {
            return;
        }
        // A null response.getBitmap() is treated like an error. Only a non-null result is
        // stretched with FIT_XY.
        if (response.getBitmap() != null) {
            this.holder.thumbnail.setImageBitmap(response.getBitmap());
            this.holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            this.holder.thumbnail.setImageResource(R.drawable.placeholder_404);
            this.holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }
}
