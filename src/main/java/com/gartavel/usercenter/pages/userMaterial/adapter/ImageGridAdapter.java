/*
 * Adapter for the avatar picker's grid. It holds the list of ImageItem objects given at
 * construction and shows each item's path through an ImageLoader sized to the screen. getView
 * reuses cells through ViewHolder tags, getPath serves the click listener, and clear is the
 * teardown step called from the activity's onDestroy.
 */
package com.gartavel.usercenter.pages.userMaterial.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gartavel.R;
import com.gartavel.dancesquare.pages.feedsend.adapter.ImageLoader;
import com.gartavel.dancesquare.pages.feedsend.model.ImageItem;
import com.gartavel.global.util.DeviceUtil;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    private Context context;
    private List images;
    private ImageLoader imageLoader;

    public ImageGridAdapter(Context context, List arrayList) {
        this.context = context;
        this.images = arrayList;
        imageLoader = new ImageLoader(DeviceUtil.getScreenWidth(context), DeviceUtil.getScreenHeight(context));
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int pos) {
        return images.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    public String getPath(int pos) {
        // Throws ClassCastException if an element is not an ImageItem; getView uses the same cast.
        return ((ImageItem) images.get(pos)).path;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View targetView = convertView;
        // Only a new cell is inflated and given a holder; a recycled convertView already carries
        // its holder as its tag.
        if (targetView == null) {
            holder = new ViewHolder(this);
            targetView = View.inflate(context, R.layout.item_image_grid, null);
            holder.imageView = (ImageView) targetView.findViewById(R.id.item_grid_picture);
            targetView.setTag(holder);
        }
        holder = (ViewHolder) targetView.getTag();
        String path = ((ImageItem) images.get(pos)).path;
        // The image view's tag is overwritten with the current path, so a recycled cell no longer
        // carries the previous item's path.
        holder.imageView.setTag(path);
        imageLoader.display(8, path, holder.imageView);
        return targetView;
    }

    public void clear() {
        // Runs at teardown; the list reference is dropped along with the loader's cache.
        images = null;
        imageLoader.clearCache();
    }
}
