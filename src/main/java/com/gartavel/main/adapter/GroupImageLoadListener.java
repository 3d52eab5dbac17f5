package com.gartavel.main.adapter;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.u;
import com.android.volley.toolbox.v;
import com.gartavel.R;
import com.gartavel.main.pages.main.model.DetailViewHolder;

/**
 * Shows the loaded bitmap, or default_img when r.b() is null or the load fails. The scale type is
 * left as the layout sets it.
 */
class GroupImageLoadListener implements v {
    final GroupListAdapter adapter;
    final DetailViewHolder holder;

    GroupImageLoadListener(GroupListAdapter adpater, DetailViewHolder holder) {
        this.adapter = adpater;
        this.holder = holder;
    }

    @Override
    public void a(u r, boolean loadedFromCache) {
        if (r.b() != null) {
            holder.icon.setImageBitmap(r.b());
        }
        else {
            holder.icon.setImageResource(R.drawable.default_img);
        }
    }

    @Override
    public void a(VolleyError error) {
        holder.icon.setImageResource(R.drawable.default_img);
    }
}
