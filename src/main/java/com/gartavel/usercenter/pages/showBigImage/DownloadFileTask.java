/*
 * Runnable that, when run, asks the given HttpFileManager to download url into the activity's
 * imagePath, passing the request params and reporting through the supplied callback. The target
 * path is read when run executes, not when the task is built.
 */
package com.gartavel.usercenter.pages.showBigImage;

import com.easemob.cloud.CloudOperationCallback;
import com.easemob.cloud.HttpFileManager;

import java.util.Map;

class DownloadFileTask implements Runnable {

    final HttpFileManager manager;
    final String url;
    final Map params;
    final CloudOperationCallback callback;

    final ShowBigImage activity;

    DownloadFileTask(ShowBigImage activity, HttpFileManager manager, String url, 
            Map params, CloudOperationCallback callback) {
        this.activity = activity;
        this.manager = manager;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {

        manager.downloadFile(url, activity.imagePath, params, callback);

    }
}
