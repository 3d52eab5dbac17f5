/*
 * Adapts the header's primary (left) click to the activity's onLeftClick, which navigates back.
 */
package com.gartavel.dancesquare.pages.feedsend;

import android.view.View;

import com.gartavel.global.view.DanceHeaderPrimaryClickCallback;

class LeftClickListener implements DanceHeaderPrimaryClickCallback {

    final FeedSendActivity activity;

    LeftClickListener(FeedSendActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPrimaryClick(View leftView) {
        activity.onLeftClick(leftView);
    }
}
