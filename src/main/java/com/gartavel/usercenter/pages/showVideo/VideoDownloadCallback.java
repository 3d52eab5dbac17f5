package com.gartavel.usercenter.pages.showVideo;

import android.util.Log;

import com.easemob.cloud.CloudOperationCallback;

import java.io.File;

/**
 * Download events come on the download thread; view work is posted to the UI thread.
 */
class VideoDownloadCallback implements CloudOperationCallback {

	final ShowVideoActivity activity;

	VideoDownloadCallback(ShowVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		activity.runOnUiThread(new ResetProgressTask(this));
	}

	@Override
	public void onError(String msg) {
		Log.e("ShowVideoActivity", "video download error: " + msg);
		// The partly written file is removed and the page closes.
		File file = new File(activity.localFilePath);
		if (file.exists() && file.isFile()) {
			file.delete();
		}
		activity.finish();
	}

	@Override
	public void onProgress(int progress) {
		activity.runOnUiThread(new VideoProgressTask(this, progress));
	}
}
