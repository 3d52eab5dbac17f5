/*
 * Pull-down refresh listener for the video home: each gesture sends a quiet home request tagged
 * "page_refresh", and onSuccess uses the reply to recache the data and end the refresh.
 */
package com.gartavel.main.pages.main.fragment;

import com.gartavel.global.components.pullToRefresh.OnRefreshListener;
import com.gartavel.global.components.pullToRefresh.PullToRefreshBase;

class VideoHomeRefreshListener
        implements OnRefreshListener {
    final VideoHomeFragment fragment;

    VideoHomeRefreshListener(VideoHomeFragment videoHomeFragment) {
        fragment = videoHomeFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        fragment.loadHome(true, "page_refresh");
    }
}
