/*
 * Lists photo albums, one row per bucket, showing the bucket's name, its image count and a
 * thumbnail of its first image. Rows are recycled through an AlbumHolder stored as the view's tag.
 * Thumbnails come from a private ImageLoader sized to the screen; it decodes off the main thread
 * and sets a late result only if the view's tag still matches.
 */
package com.gartavel.dancesquare.pages.feedsend.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.dancesquare.pages.feedsend.model.BucketImageItem;
import com.gartavel.dancesquare.pages.feedsend.model.ImageItem;
import com.gartavel.global.util.DeviceUtil;

import java.util.List;

public class AlbumAdapter extends BaseAdapter {

    final String tag = getClass().getSimpleName();
    Activity activity;
    /**
     * Raw list whose elements getView casts to BucketImageItem; a null list shows as zero rows.
     */
    List buckets;
    private ImageLoader imageLoader;

    public AlbumAdapter(Activity activity, List buckets) {
        this.activity = activity;
        this.buckets = buckets;
        imageLoader = new ImageLoader(DeviceUtil.getScreenWidth(activity), DeviceUtil.getScreenHeight(activity));
    }

    @Override
    public int getCount() {
        return buckets != null ? buckets.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Always null; getView reads each bucket from buckets by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Recycles every cached bitmap and shuts the loader's thread pool; a later display call
     * creates a new pool.
     */
    public void clearCache() {
        imageLoader.clearCache();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumHolder holder;

        // Inflate and bind the holder only for a new row; a recycled row reuses the holder kept in
        // its tag.
        if (convertView == null) {
            holder = new AlbumHolder(this);
            convertView = View.inflate(activity, R.layout.adapter_photo_album_item, null);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
            holder.badge = (ImageView) convertView.findViewById(R.id.checkbox);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.countText = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(holder);
        } else {
            holder = (AlbumHolder) convertView.getTag();
        }


        BucketImageItem bucket = (BucketImageItem) buckets.get(position);

        holder.countText.setText("(" + bucket.count + ")");

        holder.nameText.setText(bucket.name);
        // The checkbox badge is hidden in every album row.
        holder.badge.setVisibility(View.GONE);
        if (bucket.images != null && bucket.images.size() > 0) {
            String id = ((ImageItem) bucket.images.get(0)).name;
            String path = ((ImageItem) bucket.images.get(0)).path;
            // The tag must be set before display, which compares it with the path both now and
            // when a background decode finishes, so a row recycled for another bucket ignores the
            // stale bitmap.
            holder.thumbnail.setTag(path);
            // 4 is the base inSampleSize, which the decoder multiplies further for images larger
            // than the screen.
            imageLoader.display(4, path, holder.thumbnail);
        } else {
            // Clears the image so a recycled row does not keep another bucket's thumbnail.
            holder.thumbnail.setImageBitmap(null);
            Log.e(tag, "no images in bucket " + bucket.name);
        }

        return convertView;
    }
}
