/*
 * Passes a like click and the button's current liked state to toggleLike, where true sends a
 * cancel request and false sends a like.
 */
package com.gartavel.dancesquare.pages.feeddetail;

import android.view.View;

import com.gartavel.dancesquare.pages.feeddetail.view.OnFeedLikeClickListener;

class FeedDetailLikeToggleListener implements OnFeedLikeClickListener {
    final FeedDetailActivity activity;

    FeedDetailLikeToggleListener(FeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLikeClick(View view, boolean isLiked) {
        activity.toggleLike(view, isLiked);
    }
}
