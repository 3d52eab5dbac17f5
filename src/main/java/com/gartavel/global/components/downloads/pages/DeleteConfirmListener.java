/*
 * Confirm callback bound to one task id: on confirm it asks the activity to start that task's
 * download through startSingleDownload, then refreshes the list.
 */
package com.gartavel.global.components.downloads.pages;

import android.view.View;

import com.gartavel.usercenter.pages.message.dialog.ConfirmListener;

/**
 * 对话框确认监听
 */
class DeleteConfirmListener implements ConfirmListener {
    final VideoDownloadListActivity activity;
    final long taskId;

    DeleteConfirmListener(VideoDownloadListActivity activity, long taskId) {
        this.activity = activity;
        this.taskId = taskId;
    }

    @Override
    public void onConfirm(View confirmButton) {
        activity.startSingleDownload(taskId);
        activity.refreshList();
    }
}
