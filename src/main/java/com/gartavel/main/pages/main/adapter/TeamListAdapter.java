/*
 * Shows dance entries as list rows, each with an image, name, team label and coloured difficulty
 * badge. getView inflates a row only when no recycled view is given and keeps its views in a
 * DetailViewHolder stored as the row's tag. Each bind sets the icon's tag to the image url and
 * starts a request whose ImageLoadListener checks that tag before drawing.
 */
package com.gartavel.main.pages.main.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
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

public class TeamListAdapter extends BaseAdapter {
    private Context context;

    /**
     * Elements are cast to DanceInfo in getView, so any other element type throws
     * ClassCastException when its row is bound.
     */
    private ArrayList teams;

    public TeamListAdapter(Context context, ArrayList data) {
        this.context = context;
        this.teams = data;
    }

    @Override
    public int getCount() {
        return teams.size();
    }

    @Override
    public Object getItem(int position) {
        return teams.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever entries move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        DetailViewHolder holder = null;
        DanceInfo danceInfo = (DanceInfo) teams.get(position);
        if (convertView == null) {
            holder = new DetailViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dance_info_index_item, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.dance_image);
            holder.titleView = (TextView) convertView.findViewById(R.id.dance_name);
            holder.tag = danceInfo.getId();
            holder.infoView = (TextView) convertView.findViewById(R.id.author_name);
            holder.extraView = (TextView) convertView.findViewById(R.id.dance_difficult);
            convertView.setTag(holder);
        } else {
            holder = (DetailViewHolder) convertView.getTag();
        }

        // An image request is made on every bind. The callback writes into this holder's image
        // view while it still shows the url it asked for.
        holder.icon.setTag(danceInfo.getImage());
        ImageLoader.getInstance().get(danceInfo.getImage(), new ImageLoadListener(this, holder));

        holder.titleView.setText(danceInfo.getName());
        SpannableString spannableString = new SpannableString(danceInfo.getAuthor());
        holder.infoView.setText("舞队：" + spannableString);
        holder.extraView.setText(danceInfo.getDifficultyValue());
        // mutate() gives this row its own drawable state, so the colour set below does not change
        // the badge on other rows that share the resource.
        GradientDrawable gradientDrawable = (GradientDrawable) context.getResources()
                .getDrawable(R.drawable.difficulty_badge_bg).mutate();
        // The drawable is attached before its colour is set; the later setColor still takes effect
        // because it acts on the same object.
        holder.extraView.setBackgroundDrawable(gradientDrawable);
        int id = danceInfo.getDifficultyId();
        // Only ids 1 to 3 set a colour. Id 0 and any other value keep the badge's default
        // colour.
        switch (id){
            case 1:
                gradientDrawable.setColor(context.getResources().getColor(R.color.dance_difficulty_one));
                break;
            case 2:
                gradientDrawable.setColor(context.getResources().getColor(R.color.dance_difficulty_two));
                break;
            case 3:
                gradientDrawable.setColor(context.getResources().getColor(R.color.dance_difficulty_three));
                break;
            case 0:
                break;
        }

        return convertView;
    }

}
