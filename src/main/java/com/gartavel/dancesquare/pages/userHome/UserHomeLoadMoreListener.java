/*
 * Forwards the list's load-more event to the activity, which requests the next page quietly.
 */
package com.gartavel.dancesquare.pages.userHome;

import com.gartavel.global.components.pullToRefresh.OnLoadMoreListener;

class UserHomeLoadMoreListener implements OnLoadMoreListener {

    final UserHomeActivity activity;

    UserHomeLoadMoreListener(UserHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadMore();
    }
}
