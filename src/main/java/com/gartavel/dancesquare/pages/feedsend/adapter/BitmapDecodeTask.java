/*
 * Decodes one image file on a pool thread. It reads only the bounds, picks a sample size, then
 * decodes. It stores the result in the loader's cache under the path and posts it to the loader's
 * handler for delivery.
 */
package com.gartavel.dancesquare.pages.feedsend.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class BitmapDecodeTask implements Runnable {

    final ImageLoader loader;
    final String path;
    final int sampleSize;
    final BitmapCallback callback;

    BitmapDecodeTask(ImageLoader loader, String path, int sampleSize, BitmapCallback callback) {
        this.loader = loader;
        this.path = path;
        this.sampleSize = sampleSize;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only pass that fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int width = options.outWidth;
            int height = options.outHeight;

            // A zero dimension skips decoding, caching and delivery altogether.
            if (width != 0 && height != 0) {
                options.inSampleSize = sampleSize;

                // Only the longer side is checked (height when the image is square), using integer
                // division; for example, 4000x3000 with maxWidth 1080 and base 4 gives 4 * 3 = 12.
                if (width > height) {
                    if (width > loader.maxWidth) {
                        options.inSampleSize = options.inSampleSize * (width / loader.maxWidth);
                    }
                } else if (height > loader.maxHeight) {
                    options.inSampleSize = options.inSampleSize * (height / loader.maxHeight);
                }

                options.inJustDecodeBounds = false;
                Bitmap bitmap = null;

                try {
                    bitmap = BitmapFactory.decodeFile(path, options);
                } catch (OutOfMemoryError error) {
                    // retry once at half the resolution
                    error.printStackTrace();
                    // Doubling halves each side once more; for example, 12 becomes 24.
                    options.inSampleSize = options.inSampleSize << 1;
                    bitmap = BitmapFactory.decodeFile(path, options);
                }

                loader.cache.put(path, bitmap);
                // The callback fires only for a fresh decode that produced a bitmap, and it runs
                // on the handler's thread.
                if (bitmap != null) {
                    loader.handler.post(new BitmapDeliveryTask(this, bitmap));
                }
            }
        } catch (Exception e) {
            // Any exception ends the task after the stack trace, so the view keeps whatever image
            // it already had.
            e.printStackTrace();
        }
    }
}
