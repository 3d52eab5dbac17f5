package com.gartavel.global.components.pullToRefresh;

/**
 * Called once when the list is scrolled to its load-more footer; the owner calls
 * onLoadMoreComplete when the page has arrived.
 */
public interface OnLoadMoreListener {

    void onLoadMore();

}
