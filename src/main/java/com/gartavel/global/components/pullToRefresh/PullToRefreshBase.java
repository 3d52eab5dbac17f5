package com.gartavel.global.components.pullToRefresh;

/**
 * What the pull-to-refresh views (list and scroll view) share; handed to OnRefreshListener.
 */
public interface PullToRefreshBase {

    void setOnRefreshListener(OnRefreshListener l);

    boolean isRefreshing();

    /**
     * Ends the refresh and hides the refresh header.
     */
    void onRefreshComplete();

}
