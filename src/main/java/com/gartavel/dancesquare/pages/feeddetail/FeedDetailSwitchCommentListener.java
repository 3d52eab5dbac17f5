/*
 * Switches the detail list to the comment tab when the comment switch is clicked, which also shows
 * the comment input bar.
 */
package com.gartavel.dancesquare.pages.feeddetail;

import android.view.View;

import com.gartavel.dancesquare.pages.feeddetail.view.OnSwitchCommentClickListener;

class FeedDetailSwitchCommentListener implements OnSwitchCommentClickListener {
    final FeedDetailActivity activity;

    FeedDetailSwitchCommentListener(FeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommentSwitch(View view) {
        activity.showCommentList(view);
    }
}
