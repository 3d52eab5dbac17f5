/*
 * Finishes the album screen when the header's left item is tapped, which is the same action as the
 * right-hand cancel item.
 */
package com.gartavel.dancesquare.pages.feedsend.activity;

import android.view.View;

import com.gartavel.global.view.DanceHeaderPrimaryClickCallback;

class ImageBucketLeftClickListener implements DanceHeaderPrimaryClickCallback {
    final ImageBucketActivity activity;

    ImageBucketLeftClickListener(ImageBucketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrimaryClick(View v) {
        activity.finish();
    }
}
