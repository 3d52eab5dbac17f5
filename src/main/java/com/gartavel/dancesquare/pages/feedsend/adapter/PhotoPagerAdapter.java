/*
 * Pages full-screen previews of the given paths in a ViewPager. The constructor builds one
 * black-backed ImageView per path up front and starts every decode at base sample size 1.
 * instantiateItem and destroyItem add and remove these same views. getItemPosition returning
 * POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, which is how
 * removeItem takes effect.
 */
package com.gartavel.dancesquare.pages.feedsend.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gartavel.global.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    /**
     * ImageViews, each tagged with its path; the list index is the page position.
     */
    private List views = new ArrayList();
    private Context context;
    private ImageLoader imageLoader;

    public PhotoPagerAdapter(Context context, List paths) {
        this.context = context;
        imageLoader = new ImageLoader(DeviceUtil.getScreenWidth(context), DeviceUtil.getScreenHeight(context));

        for (int i = 0; i < paths.size(); i++) {
            final String path = (String) paths.get(i);

            ImageView view = new ImageView(this.context);
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            view.setBackgroundColor(Color.BLACK);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            // The tag is set before display, which compares it with the path, and getPaths later
            // reads it back.
            view.setTag(path);
            imageLoader.display(1, path, view);
            view.setOnClickListener(new PhotoClickListener(this, i, path));
            views.add(view);
        }
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem added, so it is removed directly, even
        // when its position has shifted or it has left the list.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // position is below views.size() here, so the modulo returns position itself; for example,
        // 2 % 5 is 2.
        View child = (View) views.get(position % views.size());

        if (child != null) {
            if (container != null) {
                container.addView(child);
            }
        }

        return child;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as gone, so after notifyDataSetChanged the pager destroys and
        // re-instantiates all pages from the current list.
        return POSITION_NONE;
    }

    public void clear() {
        // Recycles the loader's bitmaps and shuts its pool, so call it only once the pages are no
        // longer shown.
        imageLoader.clearCache();
    }

    public void removeItem(int position) {
        // Only drops the view, so callers follow it with notifyDataSetChanged. Each click listener
        // keeps the index it was given at construction.
        views.remove(position);
    }

    public ArrayList getPaths() {
        // Built fresh on each call in page order from the views' tags, so removed pages are left
        // out.
        ArrayList paths = new ArrayList();
        if (views != null) {
            for (Object obj : views) {
                View view = (View) obj;
                String path = (String) view.getTag();
                paths.add(path);
            }
        }

        return paths;
    }
}
