/*
 * Switches the detail list to the like tab when the like switch is clicked, which also hides the
 * comment input bar.
 */
package com.gartavel.dancesquare.pages.feeddetail;

import android.view.View;

import com.gartavel.dancesquare.pages.feeddetail.view.OnSwitchLikeClickListener;

class FeedDetailSwitchLikeListener implements OnSwitchLikeClickListener {
    final FeedDetailActivity activity;

    FeedDetailSwitchLikeListener(FeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLikeSwitch(View view) {
        activity.showLikeList(view);
    }
}
