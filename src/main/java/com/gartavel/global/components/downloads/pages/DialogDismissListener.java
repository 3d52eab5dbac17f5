/*
 * Cancel callback for a LoadingDialog: pressing cancel dismisses the dialog it was built with and
 * does nothing else.
 */
package com.gartavel.global.components.downloads.pages;

import android.view.View;

import com.gartavel.usercenter.pages.message.dialog.CancelListener;

class DialogDismissListener implements CancelListener {

	final VideoDownloadListActivity activity;
	final LoadingDialog dialog;

	DialogDismissListener(VideoDownloadListActivity activity, LoadingDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onCancel(View cancelButton) {
		dialog.dismiss();
	}
}
