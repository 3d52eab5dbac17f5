/*
 * Drives the photo picker grid, where each cell shows a thumbnail, an overlay and a checkbox for
 * one ImageItem. Each bind attaches a CheckClickListener to the overlay and a PreviewClickListener
 * to the thumbnail. Those listeners and the preview dialog's callback change this adapter's
 * package-visible state directly: selectedCount, selectedPaths and the items' selected flags. They
 * also call the SelectionListener and send what 0 to the Handler when maxSelect is reached.
 */
package com.gartavel.dancesquare.pages.feedsend.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gartavel.R;
import com.gartavel.dancesquare.pages.feedsend.model.ImageItem;
import com.gartavel.global.util.DeviceUtil;

import java.util.LinkedList;
import java.util.List;

public class PhotoSelectAdapter extends BaseAdapter {

    final String tag = getClass().getSimpleName();
    /**
     * Paths in the order they were selected; the click listeners add and remove entries after
     * notifying the listener.
     */
    public List selectedPaths = new LinkedList();
    /**
     * Raised and lowered by the click listeners on each toggle and compared with maxSelect before
     * every toggle.
     */
    int selectedCount = 0;
    Activity activity;
    List items;
    SelectionListener listener;
    private ImageLoader imageLoader;
    Handler handler;
    /**
     * Upper bound on selected items; at this count, unselected items cannot be added.
     */
    int maxSelect;

    public PhotoSelectAdapter(Activity activity, List items, Handler handler, int maxSelect) {
        // No listener until setListener is called; while it is null, the click handlers skip the
        // notification.
        this.listener = null;
        this.activity = activity;
        this.items = items;
        imageLoader = new ImageLoader(DeviceUtil.getScreenWidth(activity), DeviceUtil.getScreenHeight(activity));
        this.handler = handler;
        this.maxSelect = maxSelect;
    }

    public void clearCache() {
        imageLoader.clearCache();
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Always null; the click listeners read items from the list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectHolder holder;

        if (convertView == null) {
            holder = new SelectHolder(this);
            convertView = View.inflate(activity, R.layout.adapter_photo_check_item, null);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
            holder.overlay = convertView.findViewById(R.id.overlay);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (SelectHolder) convertView.getTag();
        }


        ImageItem item = (ImageItem) items.get(position);
        // Tagging before display lets this recycled cell ignore a late decode for the item it
        // showed before.
        holder.thumbnail.setTag(item.path);
        imageLoader.display(8, item.path, holder.thumbnail);

        // Reapplied on every bind because a recycled cell still carries the previous item's
        // checkbox state and tint.
        if (item.selected) {
            holder.checkBox.setSelected(true);
            holder.thumbnail.setColorFilter(activity.getResources().getColor(R.color.com_facebook_disable), PorterDuff.Mode.DST_OUT);
        } else {
            holder.checkBox.setSelected(false);
            holder.thumbnail.setColorFilter(Color.WHITE, PorterDuff.Mode.DST_OVER);
        }

        // New listeners are created on each bind so they capture this position, item and holder
        // rather than those of the cell's earlier item.
        holder.thumbnail.setOnClickListener(new PreviewClickListener(this, item, position, holder));
        holder.overlay.setOnClickListener(new CheckClickListener(this, position, item, holder));
        return convertView;
    }

}
