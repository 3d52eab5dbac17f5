/*
 * Serves the slider's ViewPager with one page per entry of a JSON array. Each page view is built
 * by SliderLayout.createSlideView, which sets the image and the click handler, and that view is
 * also the key object.
 */
package com.gartavel.global.components.slider;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;

/**
 * One image page per slide.
 */
class SlideAdapter extends PagerAdapter {
    final Context context;
    final JSONArray slides;

    SlideAdapter(Context context, JSONArray slides) {
        this.context = context;
        this.slides = slides;
    }

    @Override
    public int getCount() {
        // A null array gives a pager with no pages.
        return slides == null ? 0 : slides.length();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page view is added to the container before it is returned, as ViewPager requires.
        View view = SliderLayout.createSlideView(context, slides.optJSONObject(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
