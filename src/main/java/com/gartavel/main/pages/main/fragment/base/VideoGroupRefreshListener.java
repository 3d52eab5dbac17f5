/*
 * Handles pull-to-refresh on the group list by resetting page to 1 and quietly asking for the
 * first page again, so onSuccess rebuilds the adapter.
 */
package com.gartavel.main.pages.main.fragment.base;

import com.gartavel.global.components.pullToRefresh.PullToRefreshBase;
import com.gartavel.global.components.pullToRefresh.OnRefreshListener;

class VideoGroupRefreshListener implements OnRefreshListener {
    final BaseVideoGroupListFragment fragment;

    VideoGroupRefreshListener(BaseVideoGroupListFragment baseVideoListFragment) {
        this.fragment = baseVideoListFragment;
    }


    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        fragment.page = 1;
        fragment.loadPage("tag_list", true);
    }
}
