/*
 * UI-thread step after a successful download: it decodes the file at imagePath to fit the screen
 * and shows it, or shows the placeholder when decoding yields null. A decoded bitmap is also
 * stored in ImageCache under imagePath and sets imageLoaded. The progress dialog is closed in
 * either case.
 */
package com.gartavel.usercenter.pages.showBigImage;

import android.util.DisplayMetrics;

import com.easemob.util.ImageUtils;
import com.gartavel.usercenter.utils.ImageCache;

class ScaleImageTask implements Runnable {

    final ImageDownloadCallback callback;

    ScaleImageTask(ImageDownloadCallback imageDownloadCallback) {
        this.callback = imageDownloadCallback;
    }

    public void run() {

        DisplayMetrics metrics = new DisplayMetrics();
        callback.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        // The screen's pixel size, for example 1080 by 1920, bounds the scaled decode.
        callback.activity.bitmap = ImageUtils.decodeScaleImage(callback.activity.imagePath, screenWidth, screenHeight);
        if (callback.activity.bitmap == null) {
            callback.activity.imageView.setImageResource(callback.activity.placeholderResId);
        } else {
            callback.activity.imageView.setImageBitmap(callback.activity.bitmap);
            ImageCache.getInstance().put(callback.activity.imagePath, callback.activity.bitmap);
            callback.activity.imageLoaded = true;
        }

        if (callback.activity.progressDialog != null) {
            callback.activity.progressDialog.dismiss();
        }
    }
}
