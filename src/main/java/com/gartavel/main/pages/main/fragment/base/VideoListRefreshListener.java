/*
 * Restarts the video list on pull-to-refresh: page goes back to 1 before the quiet 'tag_list'
 * request, so the reply rebuilds the adapter and moves the counter to 2.
 */
package com.gartavel.main.pages.main.fragment.base;

import com.gartavel.global.components.pullToRefresh.PullToRefreshBase;
import com.gartavel.global.components.pullToRefresh.OnRefreshListener;

class VideoListRefreshListener implements OnRefreshListener {
    final BaseVideoListFragment fragment;

    VideoListRefreshListener(BaseVideoListFragment baseVideoListFragment) {
        this.fragment = baseVideoListFragment;
    }


    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        fragment.page = 1;
        fragment.loadPage("tag_list", true);
    }
}
