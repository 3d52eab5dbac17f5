package com.gartavel.global.components.slider;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.gartavel.R;
import com.gartavel.global.network.ImageLoader;
import com.gartavel.global.util.DeviceUtil;

import org.json.JSONObject;

/**
 * Home page slider: a pager of slide images that turns to the next slide every few seconds while
 * its auto cycle runs. A click on a slide opens the page its eventType and eventData name.
 */
public class SliderLayout extends RelativeLayout {

    static final long CYCLE_DELAY = 4000L;

    ViewPager viewPager;
    private SlideAdapter adapter;
    private final Handler handler = new Handler();
    private final Runnable cycleTask = new SliderCycleTask(this);

    public SliderLayout(Context context) {
        super(context);
        inflate(context, R.layout.global_slider_layout, this);
        viewPager = (ViewPager) findViewById(R.id.daimajia_slider_viewpager);
    }

    /**
     * Builds a cycling slider from the component's moduleData slides, adds it to parent and starts
     * its auto cycle.
     */
    public static SliderLayout createSlider(Activity activity, LinearLayout parent, JSONObject componentData) {
        SliderLayout slider = new SliderLayout(activity);
        slider.adapter = new SlideAdapter(activity, componentData.optJSONArray("moduleData"));
        slider.viewPager.setAdapter(slider.adapter);
        parent.addView(slider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getSlideHeight(activity)));
        slider.startAutoCycle();
        return slider;
    }

    /**
     * Adds one slide to parent as a plain image, without a pager.
     */
    public static void addSingleSlide(Activity activity, LinearLayout parent, JSONObject slide) {
        parent.addView(createSlideView(activity, slide), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, getSlideHeight(activity)));
    }

    static ImageView createSlideView(Context context, JSONObject slide) {
        NetworkImageView imageView = new NetworkImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageUrl(slide.optString("image"), ImageLoader.getInstance().getImageLoader());
        imageView.setOnClickListener(new SlideClickListener(slide));
        return imageView;
    }

    private static int getSlideHeight(Context context) {
        // Slides are twice as wide as they are high.
        return DeviceUtil.getScreenWidth(context) / 2;
    }

    public void startAutoCycle() {
        handler.removeCallbacks(cycleTask);
        handler.postDelayed(cycleTask, CYCLE_DELAY);
    }

    public void pauseAutoCycle() {
        handler.removeCallbacks(cycleTask);
    }

    /**
     * Stops the cycle and drops the slides.
     */
    public void release() {
        pauseAutoCycle();
        viewPager.setAdapter(null);
        adapter = null;
    }

    /**
     * Turns to the next slide, from the last back to the first.
     */
    void showNextSlide() {
        if (adapter != null && adapter.getCount() > 1) {
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount(), true);
        }
    }
}
