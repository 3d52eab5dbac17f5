/*
 * Click handler that stops the activity's pending refresh, switches every running (102) task back
 * to 100, hands their ids to the pause service and schedules the next refresh. With no adapter
 * nothing is rescheduled; with an empty list only the refresh is rescheduled.
 */
package com.gartavel.global.components.downloads.pages;

import android.view.View;

import java.util.ArrayList;

/**
 * 暂停全部进行中任务的点击监听
 */
class PauseAllClickListener implements View.OnClickListener {
    final VideoDownloadListActivity activity;

    PauseAllClickListener(VideoDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelRefresh();
        if (activity.adapter != null) {
            if (activity.adapter.getCount() == 0) {
                activity.scheduleRefresh();
                return;
            }
            // resumeWaitingTasks turns 102 tasks into 100. startPauseService is called even with
            // an empty list, followed by scheduleRefresh.
            ArrayList videoIds = activity.adapter.resumeWaitingTasks();
            activity.adapter.notifyDataSetChanged();
            activity.startPauseService(videoIds);
            activity.scheduleRefresh();
        }
    }
}
