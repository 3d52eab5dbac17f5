package com.gartavel.global.components.pullToRefresh;

/**
 * Called when a pull (or a programmatic refresh) starts a refresh; the owner calls
 * onRefreshComplete when its reload is done.
 */
public interface OnRefreshListener {

    void onRefresh(PullToRefreshBase refreshView);

}
