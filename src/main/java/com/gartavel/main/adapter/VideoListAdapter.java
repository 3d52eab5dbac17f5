/*
 * Backs a list of video topics, one BannerItem per row. getView inflates cell_item_dance_info once
 * per recycled row and stores an ItemViewHolder as the row's tag. Every bind tags the icon with
 * the topic image url and starts a load via the app's ImageLoader singleton with a
 * VideoImageLoadListener. That listener ignores replies whose url no longer matches the tag.
 * addItems appends to the held list without notifying observers, so callers must call
 * notifyDataSetChanged.
 */
package com.gartavel.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.global.network.ImageLoader;
import com.gartavel.main.pages.main.model.BannerItem;
import com.gartavel.main.pages.main.model.ItemViewHolder;

import java.util.ArrayList;

public class VideoListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Raw list whose elements getView casts to BannerItem.
     */
    private ArrayList items;

    public VideoListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Appends to the held list, which is the constructor's list object, or adopts topics when none
     * is held.
     */
    public void addItems(ArrayList topics) {
        if (items != null) {
            items.addAll(topics);
        } else {
            this.items = topics;
        }
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it is not stable when items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BannerItem topic = (BannerItem) items.get(position);
        ItemViewHolder holder;
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_item_dance_info, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
            // Set only when the row is first inflated, from the topic bound at that time.
            holder.tag = topic.getEventData();
            holder.infoView = (TextView) convertView.findViewById(R.id.item_info);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        // Every bind starts a load whose listener writes into this holder's icon while it still
        // shows the url it asked for.
        holder.icon.setTag(topic.getImage());
        ImageLoader.getInstance().loadImage(topic.getImage(), new VideoImageLoadListener(this, holder));

        holder.nameView.setText(topic.getName());
        holder.infoView.setText(topic.getRecommend());

        return convertView;
    }
}
