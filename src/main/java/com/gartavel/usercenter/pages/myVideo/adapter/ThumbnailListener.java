package com.gartavel.usercenter.pages.myVideo.adapter;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.gartavel.R;
import com.gartavel.global.network.ImageLoader;

/**
 * Thumbnail callback for one row. Both the error path and the empty-result path show
 * placeholder_404 centered inside.
 */
class ThumbnailListener
        implements ImageLoader.ImageListener
{
    final VideoAdapter adapter;
    final ViewHolder holder;

    ThumbnailListener(VideoAdapter adapter, ViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.holder.thumbnail.setImageResource(R.drawable.placeholder_404);
        this.holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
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
