/*
 * Cancel callback that adds its task id to the activity's selection, flips editMode and calls
 * deleteSelected, so that call runs with this task included.
 */
package com.gartavel.global.components.downloads.pages;

import android.view.View;

import com.gartavel.usercenter.pages.message.dialog.CancelListener;

class SelectItemListener implements CancelListener {

	final VideoDownloadListActivity activity;
	final long taskId;

	SelectItemListener(VideoDownloadListActivity activity, long taskId) {
		this.activity = activity;
		this.taskId = taskId;
	}

	@Override
	public void onCancel(View cancelButton) {
		activity.selectedIds.add(taskId);
		activity.editMode = !activity.editMode;
		activity.deleteSelected();
	}
}
