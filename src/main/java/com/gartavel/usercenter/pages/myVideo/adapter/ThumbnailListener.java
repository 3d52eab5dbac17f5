package com.gartavel.usercenter.pages.myVideo.adapter;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.u;
import com.android.volley.toolbox.v;
import com.gartavel.R;

/**
 * Thumbnail callback for one row. Both the error path and the empty-result path show
 * placeholder_404 centered inside.
 */
class ThumbnailListener
        implements v
{
    final VideoAdapter adapter;
    final ViewHolder holder;

    ThumbnailListener(VideoAdapter paramVideoAdapter, ViewHolder paramViewHolder)
    {
        this.adapter = paramVideoAdapter;
        this.holder = paramViewHolder;
    }

    @Override
    public void a(VolleyError paramVolleyError) {
        this.holder.thumbnail.setImageResource(R.drawable.placeholder_404);
        this.holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    @Override
    public void a(u response, boolean paramBoolean) {
        // A null response.b() is treated like an error. Only a non-null result is stretched with
        // FIT_XY.
        if (response.b() != null) {
            this.holder.thumbnail.setImageBitmap(response.b());
            this.holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            this.holder.thumbnail.setImageResource(R.drawable.placeholder_404);
            this.holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }
}
