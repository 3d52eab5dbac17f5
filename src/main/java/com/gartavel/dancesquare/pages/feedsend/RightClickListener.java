/*
 * Adapts the header's secondary (right) click to the activity's submit, so tapping the send item
 * starts the upload.
 */
package com.gartavel.dancesquare.pages.feedsend;

import android.view.View;

import com.gartavel.global.view.DanceHeaderSecondaryClickCallback;

class RightClickListener implements DanceHeaderSecondaryClickCallback {

    final FeedSendActivity activity;

    RightClickListener(FeedSendActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSecondaryClick(View rightView) {
        activity.submit(rightView);
    }
}
