/*
 * Runs when the user confirms leaving the send screen: it drops the picked images, then navigates
 * back.
 */
package com.gartavel.dancesquare.pages.feedsend;

import android.view.View;

import com.gartavel.dancesquare.pages.feedsend.dialog.PositiveActionListener;

class ConfirmExitCallback implements PositiveActionListener {

    final FeedSendActivity activity;

    ConfirmExitCallback(FeedSendActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View positiveView) {
        activity.imageAdapter.clearPaths();
        activity.back();
    }
}
