/*
 * Finishes the album screen when the header's right item, labelled with the cancel string, is
 * tapped; nothing is returned to the caller.
 */
package com.gartavel.dancesquare.pages.feedsend.activity;

import android.view.View;

import com.gartavel.global.view.DanceHeaderSecondaryClickCallback;

class ImageBucketRightClickListener implements DanceHeaderSecondaryClickCallback {
    final ImageBucketActivity activity;

    ImageBucketRightClickListener(ImageBucketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSecondaryClick(View v) {
        activity.finish();
    }
}
