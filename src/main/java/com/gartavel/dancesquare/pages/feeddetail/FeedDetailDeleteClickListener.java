/*
 * Forwards a delete click from the feed detail view to the activity, which sends the delete
 * request under the feed_delete tag.
 */
package com.gartavel.dancesquare.pages.feeddetail;

import android.view.View;

import com.gartavel.dancesquare.pages.feeddetail.view.OnFeedDeleteClickListener;

class FeedDetailDeleteClickListener implements OnFeedDeleteClickListener {
    final FeedDetailActivity activity;

    FeedDetailDeleteClickListener(FeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleteClick(View view) {
        activity.deleteFeed(view);
    }
}
