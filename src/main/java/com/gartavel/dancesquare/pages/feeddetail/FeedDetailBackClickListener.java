/*
 * Closes the feed detail screen when the header's primary item is clicked, which leads to the
 * activity's onDestroy and its result broadcast.
 */
package com.gartavel.dancesquare.pages.feeddetail;

import android.view.View;

import com.gartavel.global.view.DanceHeaderPrimaryClickCallback;

class FeedDetailBackClickListener implements DanceHeaderPrimaryClickCallback {
    final FeedDetailActivity activity;

    FeedDetailBackClickListener(FeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrimaryClick(View view) {
        activity.finish();
    }
}
