package com.gartavel.main.adapter;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.gartavel.R;
import com.gartavel.main.pages.main.model.ItemViewHolder;

/**
 * Sets a row icon. A loaded bitmap is stretched with FIT_XY, and the placeholder uses
 * CENTER_INSIDE.
 */
class VideoImageLoadListener implements ImageLoader.ImageListener {
    final VideoListAdapter adapter;
    final ItemViewHolder holder;
    /** The url the icon was tagged with for this load. */
    final Object url;

    VideoImageLoadListener(VideoListAdapter adpater, ItemViewHolder holder) {
        this.adapter = adpater;
        this.holder = holder;
        this.url = holder.icon.getTag();
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer r, boolean loadedFromCache) {
        // A late reply for a row since rebound to another image is dropped.
        if (!url.equals(holder.icon.getTag())) {
            return;
        }
        // A null bitmap falls back to default_img, the same as a failed load.
        if (r.getBitmap() != null) {
            holder.icon.setImageBitmap(r.getBitmap());
            holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        else {
            holder.icon.setImageResource(R.drawable.default_img);
            holder.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!url.equals(holder.icon.getTag())) {
            return;
        }
        holder.icon.setImageResource(R.drawable.default_img);
        holder.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }
}
