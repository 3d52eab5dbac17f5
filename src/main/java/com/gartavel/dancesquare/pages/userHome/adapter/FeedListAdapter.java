/*
 * Builds list rows for a feed screen from a list of FeedGroup objects, one row per group showing a
 * month, a day and each entry in the group. getView inflates a new row on every call and appends
 * one child view per FeedCursor: a text view for entries without images, or an image-plus-text
 * row. That row's picture loads asynchronously through ImageLoadCallback for one image, or through
 * GridLoadCallback for two or more, which GridImageView arranges into a mosaic. Clicks on these
 * children reach the listener field through EntryClickListener or GroupClickListener;
 * setItemSelectListener sets that field, and it may be null.
 */
package com.gartavel.dancesquare.pages.userHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.dancesquare.post.FeedCursor;
import com.gartavel.dancesquare.post.FeedGroup;
import com.gartavel.dancesquare.pages.userHome.view.GridImageView;
import com.gartavel.global.model.FeedImage;
import com.gartavel.global.network.ImageLoader;
import com.gartavel.global.util.DeviceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FeedListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Raw list expected to hold FeedGroup objects, since getView casts each item to that type; it
     * may be null, which getCount treats as an empty list.
     */
    private ArrayList entries;

    private int smallPadding;
    private int marginBottom;
    private int imageSize;
    private int imageMargin;
    private int marginRight;
    private int dividerSize;

    /**
     * Package-visible so the click listener classes can read it at click time; while it is null,
     * clicks are ignored.
     */
    ItemSelectListener listener;

    public FeedListAdapter(Context context) {
        this(context, null);
    }

    public FeedListAdapter(Context context, ArrayList entries) {
        this.context = context;
        this.entries = entries;

        // Spacing values are converted from dp to pixels once per adapter, using the density of
        // the given context.
        smallPadding = DeviceUtil.dpToPx(context, 8f);
        marginBottom = DeviceUtil.dpToPx(context, 10f);
        marginRight = DeviceUtil.dpToPx(context, 15f);
        imageMargin = DeviceUtil.dpToPx(context, 12f);
        dividerSize = DeviceUtil.dpToPx(context, 5f);
        imageSize = DeviceUtil.dpToPx(context, 64f);
    }

    @Override
    public int getCount() {
        return entries == null ? 0 : entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position; feed ids reach the listener through the click handlers
        // instead.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FeedGroup group = (FeedGroup)getItem(position);

        // convertView is never reused, so each row starts empty; appending children to a recycled
        // row would stack them on top of the old ones.
        View v = LayoutInflater.from(context).inflate(R.layout.feed_entry, parent, false);

        TextView day = (TextView)v.findViewById(R.id.feed_day);
        TextView month = (TextView)v.findViewById(R.id.feed_month);

        LinearLayout ll_group = (LinearLayout)v.findViewById(R.id.ll_feed_group);

        // bind entries
        List<FeedCursor> bindEntries = group.getList();
        // Returning here skips the date code below, so the day and month views keep their inflated
        // text.
        if (bindEntries == null) return v;

        FeedCursor e;

        for (int i=0;i<bindEntries.size();i++) {

            e = bindEntries.get(i);

            List<FeedImage> images = e.getImages();

            if (images != null && images.size() > 0) {

                LinearLayout ll_content = null;

                // if entry contains image
                // create a layout
                ll_content = new LinearLayout(context);
                ll_content.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams llp_ll_content = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                ll_content.setLayoutParams(llp_ll_content);
                // The margins still apply even though they are set after setLayoutParams, because
                // the view keeps this same params object.
                llp_ll_content.setMargins(0, 0, marginRight, marginBottom);

                // add image to layout
                GridImageView img_v = new GridImageView(context);
                // The image is a square imageSize pixels wide (64 dp), and the same value goes to
                // GridLoadCallback as the grid size, so the mosaic tiles are cut to fit it.
                LinearLayout.LayoutParams llp_imgv = new LinearLayout.LayoutParams(
                        imageSize,
                        imageSize);
                llp_imgv.setMargins(0, 0, imageMargin, 0);
                img_v.setLayoutParams(llp_imgv);

                TextView content = new TextView(context);
                content.setText(e.getContent());
                content.setTextColor(context.getResources().getColor(R.color.light_black));
                content.setTextSize(14);
                content.setMaxLines(4);

                ll_content.addView(img_v);
                ll_content.addView(content);
                ll_group.addView(ll_content);

                // A single image is shown whole. Two to four images share one bitmap list, and the
                // total passed with each load tells GridLoadCallback how many non-null bitmaps to
                // wait for before arranging them.
                if (images.size() == 1) {

                    ImageLoader.getInstance().loadImage(images.get(0).getMiddle(), new ImageLoadCallback(this, img_v));
                } else if (images.size() == 2) {
                    // mosaic
                    ArrayList bmp = new ArrayList();

                    loadGridImages(bmp, images.get(0).getMiddle(), img_v, 2, imageSize);
                    loadGridImages(bmp, images.get(1).getMiddle(), img_v, 2, imageSize);
                } else if (images.size() == 3) {
                    // mosaic
                    ArrayList bmp = new ArrayList();

                    loadGridImages(bmp, images.get(0).getMiddle(), img_v, 3, imageSize);
                    loadGridImages(bmp, images.get(1).getMiddle(), img_v, 3, imageSize);
                    loadGridImages(bmp, images.get(2).getMiddle(), img_v, 3, imageSize);
                } else if (images.size() >= 4) {
                    // mosaic
                    ArrayList bmp = new ArrayList();
                    // An entry with more than four images shows only the first four.
                    loadGridImages(bmp, images.get(0).getMiddle(), img_v, 4, imageSize);
                    loadGridImages(bmp, images.get(1).getMiddle(), img_v, 4, imageSize);
                    loadGridImages(bmp, images.get(2).getMiddle(), img_v, 4, imageSize);
                    loadGridImages(bmp, images.get(3).getMiddle(), img_v, 4, imageSize);

                }

                // Image rows and text rows use different listener classes, but both report the
                // entry's id.
                ll_content.setOnClickListener(new GroupClickListener(this, e));
                ll_content.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.content_with_images_bg));
            } else {
                // only text
                TextView content = new TextView(context);
                content.setText(e.getContent());
                content.setTextColor(context.getResources().getColor(R.color.auth_yellow));
                content.setTextSize(14);
                content.setMaxLines(4);

                content.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
                LinearLayout.LayoutParams llp_tv = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                llp_tv.setMargins(0, 0, marginRight, marginBottom);
                llp_tv.topMargin = smallPadding;
                content.setLayoutParams(llp_tv);

                ll_group.addView(content);
                content.setOnClickListener(new EntryClickListener(this, e));

                content.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.content_bg));
            }
        }

        // set date group
        String dateStr = formatDate(group.getCreateDate());

        // formatDate gives month then day, so March 7 yields "03-07", ary[0] is "03" and ary[1] is
        // "07"; the zero padding stays in the labels.
        String[] ary = dateStr.split("-");
        month.setText(ary[0] + "月");
        day.setText(ary[1]);
        day.setTextColor(context.getResources().getColor(R.color.auth_yellow));
        month.setTextColor(context.getResources().getColor(R.color.auth_yellow));

        return v;
    }

    /**
     * Each call starts a separate load whose callback adds to the given list, so the calls for one
     * grid must pass the same list and the same total.
     */
    public void loadGridImages(ArrayList bitmaps, String url, GridImageView img_v, int total, int size) {
        ImageLoader.getInstance().loadImage(url, new GridLoadCallback(this, bitmaps, total, img_v, size));
    }

    public String formatDate(long time) {
        // A new formatter is made on each call, using the default time zone; Locale.US keeps the
        // digits ASCII, so the "-" split in getView always gets two parts.
        return new SimpleDateFormat("MM-dd", Locale.US).format(new Date(time));
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        this.listener = listener;
    }

}
