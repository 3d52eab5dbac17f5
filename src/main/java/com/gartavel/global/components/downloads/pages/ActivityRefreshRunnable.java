/*
 * Hops to the activity's UI thread by posting a NestedRefreshRunnable, which then calls
 * refreshOnVisible through this object's activity field.
 */
package com.gartavel.global.components.downloads.pages;

/**
 * 父窗口刷新线程类
 */
class ActivityRefreshRunnable implements Runnable {
    final VideoDownloadListActivity activity;

    ActivityRefreshRunnable(VideoDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new NestedRefreshRunnable(this));
    }
}
