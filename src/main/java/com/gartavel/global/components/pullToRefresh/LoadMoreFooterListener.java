package com.gartavel.global.components.pullToRefresh;

import com.gartavel.global.view.FooterAutoLoadListener;

/**
 * Hands the footer load of the list on to its OnLoadMoreListener.
 */
class LoadMoreFooterListener implements FooterAutoLoadListener {
    final OnLoadMoreListener listener;

    LoadMoreFooterListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFooterLoad() {
        listener.onLoadMore();
    }
}
