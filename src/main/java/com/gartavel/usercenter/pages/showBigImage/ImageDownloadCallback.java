/*
 * Download callback that sends each event to the UI thread through runOnUiThread: success goes to
 * ScaleImageTask, progress to ProgressUpdateTask and failure to ErrorImageTask. Each task reaches
 * the activity's shared fields through this callback's activity field.
 */
package com.gartavel.usercenter.pages.showBigImage;

import android.util.Log;

import com.easemob.cloud.CloudOperationCallback;

import java.io.File;

class ImageDownloadCallback implements CloudOperationCallback {

    final ShowBigImage activity;

    ImageDownloadCallback(ShowBigImage activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {

        activity.runOnUiThread(new ScaleImageTask(this));


    }

    @Override
    public void onError(String msg) {

        Log.e("###", "offline file transfer error:" + msg);
        // On failure, any file at imagePath is deleted first, so no partly written image stays
        // there.
        File file = new File(activity.imagePath);
        if (file.exists() && file.isFile())
            file.delete();
        activity.runOnUiThread(new ErrorImageTask(this));

    }

    @Override
    public void onProgress(final int progress) {

        Log.d("ease", "Progress: " + progress);
        activity.runOnUiThread(new ProgressUpdateTask(this, progress));
    }
}
