/*
 * Keeps decoded bitmaps in memory by URL for Volley's ImageLoader. Once their total byte size
 * passes the limit given to the constructor, the least recently used ones are evicted.
 */
package com.gartavel.global.network;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.Log;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruImageCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    private final String TAG = getClass().getSimpleName();

    public BitmapLruImageCache(int sizeInBytes) {
        super(sizeInBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return bitmapSize(key, value);
    }

    /**
     * Counts a bitmap's pixel bytes as row bytes times height; a 100 by 100 bitmap at 4 bytes per
     * pixel counts 400 × 100 = 40000.
     */
    protected int bitmapSize(String key, Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }

    @Override
    public Bitmap getBitmap(String url) {
        Log.v(TAG, "Retrieved item from Mem Cache");
        Bitmap bitmap = get(url);
        // Released home page modules recycle their bitmaps: such a one is fetched again.
        if (bitmap != null && bitmap.isRecycled()) {
            remove(url);
            return null;
        }
        return bitmap;
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        Log.v(TAG, "Added item to Mem Cache");
        put(url, bitmap);
    }
}
