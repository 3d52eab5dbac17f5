/*
 * Posted to the loader's handler so that the decode task's callback runs on the thread that
 * constructed the ImageLoader, not on the pool thread.
 */
package com.gartavel.dancesquare.pages.feedsend.adapter;

import android.graphics.Bitmap;

class BitmapDeliveryTask implements Runnable {

    final BitmapDecodeTask task;
    final Bitmap bitmap;

    BitmapDeliveryTask(BitmapDecodeTask task,
                       Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        task.callback.onBitmapLoaded(bitmap);
    }

}
