/*
 * Receives the result of one TeamListAdapter image request and writes it into the holder's icon,
 * but only while that icon's tag still equals the requested url.
 */
package com.gartavel.main.pages.main.adapter;

import com.android.volley.VolleyError;
import com.gartavel.global.network.ImageLoader;
import com.gartavel.R;
import com.gartavel.main.pages.main.model.DetailViewHolder;

class ImageLoadListener implements ImageLoader.ImageListener {

    final TeamListAdapter adapter;
    final DetailViewHolder holder;
    ImageLoadListener(TeamListAdapter adapter, DetailViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // A late reply for a row since rebound to another image is dropped.
        if (!response.getRequestUrl().equals(holder.icon.getTag())) {
            return;
        }
        // A reply with no bitmap falls back to the default drawable rather than leaving the icon
        // as it was.
        if (response.getBitmap() != null) {
            holder.icon.setImageBitmap(response.getBitmap());
        } else {
            holder.icon.setImageResource(R.drawable.expert_default);
        }
    }
}
