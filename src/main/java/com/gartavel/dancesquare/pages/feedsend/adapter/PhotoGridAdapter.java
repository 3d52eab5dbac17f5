/*
 * Shows chosen photo paths in a grid followed by one extra placeholder cell, loading thumbnails
 * through its own ImageLoader at base sample size 8. The placeholder is hidden when its position
 * equals maxCount, so with 9 paths only the photos show. addPaths appends and refreshes the grid,
 * while clearPaths and getPaths work on the live list.
 */
package com.gartavel.dancesquare.pages.feedsend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gartavel.R;
import com.gartavel.global.util.DeviceUtil;
import com.gartavel.main.pages.main.view.MeasureImageView;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

    private ImageLoader imageLoader;
    private Context context;
    private List paths;
    /**
     * Position at which the trailing placeholder cell is hidden.
     */
    private int maxCount = 9;

    public PhotoGridAdapter(Context context, List paths) {
        imageLoader = new ImageLoader(DeviceUtil.getScreenWidth(context), DeviceUtil.getScreenHeight(context));
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        // One more than the number of paths, for the trailing placeholder; paths must not be null
        // here.
        return paths.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        if (position < paths.size()) {
            return paths.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so no recycled
        // state carries over.
        View view = View.inflate(context, R.layout.adapter_photo_item, null);
        MeasureImageView imageView = (MeasureImageView) view.findViewById(R.id.img);
        String path = (String) getItem(position);

        if (path != null) {
            imageView.setTag(path);
            imageLoader.display(8, path, imageView);
        } else if (position == maxCount)  {
            // the trailing placeholder cell is hidden once the maximum is reached
            imageView.setImageResource(R.drawable.global_background_default_holder);
            // Example: with 9 paths getCount is 10, and position 9 has no path and equals
            // maxCount, so the cell is hidden; with 3 paths, position 3 falls to the else branch
            // instead.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setVisibility(View.GONE);
        }
        else {
            // The placeholder shown below the limit uses a background rather than an image.
            imageView.setBackgroundResource(R.drawable.global_background_default_holder);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        return view;
    }

    /**
     * False for the trailing placeholder and for a null or empty list, for example position 3 with
     * 3 paths; the id is ignored.
     */
    public boolean isValidPosition(int position, long id) {
        if (paths == null || paths.size() == 0 || position >= paths.size()) {
            return false;
        }

        return true;
    }

    /**
     * A null list is replaced by a new one before appending.
     */
    public void addPaths(List paths) {
        if (this.paths == null) {
            this.paths = new ArrayList();
        }

        this.paths.addAll(paths);
        notifyDataSetChanged();
    }

    public void clearPaths() {
        if (paths != null) {
            // No notifyDataSetChanged here, so the grid shows the change only at its next refresh.
            paths.clear();
        }
    }

    public List getPaths() {
        // Returns the live list, so changes made by callers affect the grid.
        return paths;
    }
}
