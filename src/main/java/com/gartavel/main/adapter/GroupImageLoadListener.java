package com.gartavel.main.adapter;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.gartavel.R;
import com.gartavel.main.pages.main.model.DetailViewHolder;

/**
 * Shows the loaded bitmap, or default_img when it is null or the load fails. The scale type is
 * left as the layout sets it.
 */
class GroupImageLoadListener implements ImageLoader.ImageListener {
    final GroupListAdapter adapter;
    final DetailViewHolder holder;
    /** The url the icon was tagged with for this load. */
    final Object url;

    GroupImageLoadListener(GroupListAdapter adpater, DetailViewHolder holder) {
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
        if (r.getBitmap() != null) {
            holder.icon.setImageBitmap(r.getBitmap());
        }
        else {
            holder.icon.setImageResource(R.drawable.default_img);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!url.equals(holder.icon.getTag())) {
            return;
        }
        holder.icon.setImageResource(R.drawable.default_img);
    }
}
