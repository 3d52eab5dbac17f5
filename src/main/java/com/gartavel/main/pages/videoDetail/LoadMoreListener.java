/*
 * Pull-to-refresh load-more callback that asks the activity for further comments, tagging the
 * request video_more where a refresh uses video_refresh.
 */
package com.gartavel.main.pages.videoDetail;

import com.gartavel.global.components.pullToRefresh.OnLoadMoreListener;

/**
 * 视频评论加载更多监听器
 */
class LoadMoreListener implements OnLoadMoreListener {

    final VideoDetailActivity activity;

    LoadMoreListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.requestComments("video_more");
    }
}
