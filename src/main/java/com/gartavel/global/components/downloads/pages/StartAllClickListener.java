package com.gartavel.global.components.downloads.pages;

import android.view.View;

import java.util.ArrayList;

/**
 * 开始全部已暂停任务的点击监听
 */
class StartAllClickListener implements View.OnClickListener {
    final VideoDownloadListActivity activity;

    StartAllClickListener(VideoDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // cancelRefresh runs before any status changes. getKey turns 100/101 tasks into 102, and
        // startResumeService runs only if at least one task changed.
        activity.cancelRefresh();
        if (activity.adapter != null) {
            if (activity.adapter.getCount() == 0) {
                activity.scheduleRefresh();
                return;
            }

            ArrayList list = activity.adapter.getKey();
            activity.adapter.notifyDataSetChanged();
            if (list.size() > 0) {
                activity.startResumeService(list);
            }
            activity.scheduleRefresh();
        }
    }
}
