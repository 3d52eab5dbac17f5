/*
 * Lets the group list's footer auto-load fetch the next page quietly, tagged 'tag_list_more' so
 * onSuccess appends rows instead of replacing them.
 */
package com.gartavel.main.pages.main.fragment.base;

import com.gartavel.global.components.pullToRefresh.OnLoadMoreListener;

class VideoGroupLoadMoreListener implements OnLoadMoreListener {
    final BaseVideoGroupListFragment fragment;

    VideoGroupLoadMoreListener(BaseVideoGroupListFragment baseVideoListFragment) {
        this.fragment = baseVideoListFragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadPage("tag_list_more", true);
    }
}
