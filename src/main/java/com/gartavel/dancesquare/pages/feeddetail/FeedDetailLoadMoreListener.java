/*
 * Forwards the pull-to-refresh component's load-more callback to FeedDetailActivity.loadMoreItems
 * and holds no state of its own.
 */
package com.gartavel.dancesquare.pages.feeddetail;

import com.gartavel.global.components.pullToRefresh.OnLoadMoreListener;

class FeedDetailLoadMoreListener implements OnLoadMoreListener {
    final FeedDetailActivity activity;

    FeedDetailLoadMoreListener(FeedDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onLoadMore() {
        activity.loadMoreItems();
    }
}
