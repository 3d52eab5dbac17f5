/*
 * UI-thread step that writes the download percentage into the progress dialog; for example,
 * progress 42 shows 下载图片: 42%.
 */
package com.gartavel.usercenter.pages.showBigImage;

class ProgressUpdateTask implements Runnable {

    final int progress;
    final ImageDownloadCallback callback;

    ProgressUpdateTask(ImageDownloadCallback imageDownloadCallback, int progress) {
        this.callback = imageDownloadCallback;
        this.progress = progress;
    }

    public void run() {
        callback.activity.progressDialog.setMessage("下载图片: " + progress + "%");
    }
}
