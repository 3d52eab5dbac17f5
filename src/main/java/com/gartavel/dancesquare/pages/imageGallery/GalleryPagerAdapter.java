/*
 * Supplies ImageGalleryActivity's ViewPager with one ImageView page per URL in paths. The pager
 * calls instantiateItem to build and add a page and destroyItem to remove it, and each page's view
 * also serves as its key object.
 */
package com.gartavel.dancesquare.pages.imageGallery;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gartavel.R;
import com.gartavel.global.network.ImageLoader;
import com.gartavel.global.util.DeviceUtil;

import java.util.List;

/**
 * One full-screen ImageView per URL, loaded within the screen size when its page is created.
 */
class GalleryPagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Image URLs as Strings; null gives an empty pager.
     */
    private final List paths;

    GalleryPagerAdapter(Context context, List paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths == null ? 0 : paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The view itself is the key returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setBackgroundColor(Color.BLACK);
        String url = (String) paths.get(position);
        // The view carries its own URL in its tag.
        view.setTag(url);
        // Volley's own listener keeps FIT_CENTER, so the photo keeps its aspect ratio.
        ImageLoader.getInstance().get(url, ImageLoader.getImageListener(view, R.drawable.default_picture, R.drawable.default_picture),
                DeviceUtil.getScreenWidth(context), DeviceUtil.getScreenHeight(context));
        // Each page fills the whole pager.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem returned for this page.
        container.removeView((View) object);
    }
}
