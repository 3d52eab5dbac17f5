/*
 * Pull-to-refresh callback that reloads the video's comments through the activity, tagged
 * video_refresh; the refresh view passed in is not used.
 */
package com.gartavel.main.pages.videoDetail;

import com.gartavel.global.components.pullToRefresh.OnRefreshListener;
import com.gartavel.global.components.pullToRefresh.PullToRefreshBase;

/**
 * 视频评论刷新监听器
 */
class RefreshListener implements OnRefreshListener {

    final VideoDetailActivity activity;

    RefreshListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        activity.requestComments("video_refresh");
    }
}
