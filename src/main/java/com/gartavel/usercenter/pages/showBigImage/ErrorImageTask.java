/*
 * UI-thread step after a failed download: it closes the activity's progress dialog and shows the
 * placeholder resource in place of the image.
 */
package com.gartavel.usercenter.pages.showBigImage;

class ErrorImageTask implements Runnable {

    final ImageDownloadCallback callback;

    ErrorImageTask(ImageDownloadCallback imageDownloadCallback) {
        this.callback = imageDownloadCallback;
    }

    public void run() {

        callback.activity.progressDialog.dismiss();
        callback.activity.imageView.setImageResource(callback.activity.placeholderResId);
    }
}
