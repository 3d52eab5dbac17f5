/*
 * Closes the image grid when the header's left item is tapped, leaving the feed composer without
 * any new paths.
 */
package com.gartavel.dancesquare.pages.feedsend.activity;

import android.view.View;

import com.gartavel.global.view.DanceHeaderPrimaryClickCallback;

class GridCloseClickListener implements DanceHeaderPrimaryClickCallback {
    final ImageGridActivity activity;

    GridCloseClickListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrimaryClick(View v) {
        activity.finish();
    }
}
