/*
 * Confirm callback that calls the activity's deleteSelected once the user confirms the dialog.
 */
package com.gartavel.global.components.downloads.pages;

import android.view.View;

import com.gartavel.usercenter.pages.message.dialog.ConfirmListener;

/**
 * 确认后删除选中项
 */
class RetryListener implements ConfirmListener {

	final VideoDownloadListActivity activity;

	RetryListener(VideoDownloadListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(View confirmButton) {
		activity.deleteSelected();
	}
}
