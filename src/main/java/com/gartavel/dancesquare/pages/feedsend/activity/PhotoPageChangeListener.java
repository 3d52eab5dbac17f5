/*
 * Keeps PhotoActivity's page counter current and hides its bottom bar as soon as a page starts
 * moving.
 */
package com.gartavel.dancesquare.pages.feedsend.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    final PhotoActivity activity;

    PhotoPageChangeListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // A selection callback that arrives while pageText is unset is skipped rather than
        // failing.
        if (activity.pageText != null) {
            // The counter is 1-based against the adapter's current count, so index 1 of 3 reads
            // "2/3".
            activity.pageText.setText(position + 1 + "/" + activity.pagerAdapter.getCount());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // onPageScrolled fires repeatedly during a swipe, and the visibility check keeps hideBar
        // to a single call.
        if (activity.bottomBar.getVisibility() == View.VISIBLE) {
            activity.hideBar();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
