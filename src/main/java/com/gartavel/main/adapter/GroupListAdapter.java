/*
 * Backs a list of dance groups, one DanceInfo per row. getView inflates cell_item_group once per
 * recycled row and keeps its views in a DetailViewHolder stored as the row's tag. Each bind tags
 * the icon with the image url and starts a load through the app's ImageLoader singleton with a
 * GroupImageLoadListener. That listener only writes the image while the tag still matches. The
 * bind then fills the name, author and difficulty text and tints a badge by difficulty id.
 */
package com.gartavel.main.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.global.network.ImageLoader;
import com.gartavel.main.pages.main.model.DanceInfo;
import com.gartavel.main.pages.main.model.DetailViewHolder;

import java.util.ArrayList;

public class GroupListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Raw list whose elements getView casts to DanceInfo; getCount and getItem read it directly.
     */
    private ArrayList items;

    public GroupListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Appends to the held list, which is the same list object given to the constructor, or adopts
     * the argument when none is held. It does not call notifyDataSetChanged, so the caller must.
     */
    public void addItems(ArrayList items) {
        if (this.items != null) {
            this.items.addAll(items);
        } else {
            this.items = items;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are inserted ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DanceInfo info = (DanceInfo) items.get(position);
        DetailViewHolder holder;
        // A null convertView means no recycled row is available; otherwise the holder saved on the
        // row is reused.
        if (convertView == null) {
            holder = new DetailViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_item_group, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.group_item_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
            holder.tag = info.getId();
            holder.infoView = (TextView) convertView.findViewById(R.id.group_item_info);
            holder.extraView = (TextView) convertView.findViewById(R.id.item_extra);
            convertView.setTag(holder);
        } else {
            holder = (DetailViewHolder) convertView.getTag();
        }
        // GroupImageLoadListener writes the load result into this holder's icon while it still
        // shows the url it asked for.
        holder.icon.setTag(info.getImage());
        ImageLoader.getInstance().loadImage(info.getImage(), new GroupImageLoadListener(this, holder));
        holder.titleView.setText(info.getName());
        // Prefixes the author with a fixed label string.
        holder.infoView.setText("\u821e\u961f\uff1a" + info.getAuthor());
        holder.extraView.setText(info.getDifficultyValue());
        // mutate gives this row its own drawable state, so setColor below does not tint the badge
        // shared by other rows. Because a fresh copy is taken on each bind, a recycled row does
        // not keep its previous colour.
        GradientDrawable drawable = (GradientDrawable) context.getResources()
                .getDrawable(R.drawable.difficulty_badge_bg).mutate();
        holder.extraView.setBackgroundDrawable(drawable);
        // Only ids 1 to 3 set a colour; any other id keeps the badge's default colour.
        switch (info.getDifficultyId()) {
            case 1:
                drawable.setColor(context.getResources().getColor(R.color.difficulty_1));
                break;
            case 2:
                drawable.setColor(context.getResources().getColor(R.color.difficulty_2));
                break;
            case 3:
                drawable.setColor(context.getResources().getColor(R.color.difficulty_3));
                break;
            default:
                break;
        }

        return convertView;
    }
}
