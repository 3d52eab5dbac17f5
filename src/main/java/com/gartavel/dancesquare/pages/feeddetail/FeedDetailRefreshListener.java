/*
 * Forwards a pull-to-refresh gesture to FeedDetailActivity.refreshFeed; the refreshView argument
 * is ignored, so any source of the gesture triggers the same reload.
 */
package com.gartavel.dancesquare.pages.feeddetail;

import com.gartavel.global.components.pullToRefresh.OnRefreshListener;
import com.gartavel.global.components.pullToRefresh.PullToRefreshBase;

class FeedDetailRefreshListener implements OnRefreshListener {
    final FeedDetailActivity activity;

    FeedDetailRefreshListener(FeedDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        activity.refreshFeed();
    }
}
