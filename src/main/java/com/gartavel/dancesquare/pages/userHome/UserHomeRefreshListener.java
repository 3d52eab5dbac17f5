/*
 * Answers pull-to-refresh by reloading the first page quietly, so only the pull indicator shows
 * while the request runs.
 */
package com.gartavel.dancesquare.pages.userHome;

import com.gartavel.global.components.pullToRefresh.OnRefreshListener;
import com.gartavel.global.components.pullToRefresh.PullToRefreshBase;

class UserHomeRefreshListener implements OnRefreshListener {

    final UserHomeActivity activity;

    UserHomeRefreshListener(UserHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        activity.loadFeeds(true);
    }
}
