/*
 * Loads file images into ImageViews using an in-memory LRU cache and a two-thread decode pool. On
 * a cache hit, display sets the bitmap at once. On a miss it queues a BitmapDecodeTask, which
 * caches the result and posts it through the handler to a ViewBitmapCallback. Both routes set the
 * bitmap only if the view's tag still equals the path.
 */
package com.gartavel.dancesquare.pages.feedsend.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

    /**
     * Shared with BitmapDecodeTask, which writes to it from pool threads.
     */
    LruCache cache;
    private ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Created in the constructor, so it is bound to the constructing thread's Looper; that thread
     * must have one, and every decoded bitmap is delivered there.
     */
    Handler handler;
    /**
     * Screen bounds that BitmapDecodeTask uses to raise the sample size for larger images.
     */
    int maxWidth;
    int maxHeight;

    public ImageLoader(int maxWidth, int maxHeight) {
        handler = new Handler();
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;

        // an eighth of the heap is used for cached bitmaps
        long maxMemory = Runtime.getRuntime().maxMemory();
        // For example, a 256 MB heap limit gives a 32 MB cache, measured in bitmap bytes by
        // BitmapCache.
        int cacheSize = (int) (maxMemory / 8);
        cache = new BitmapCache(this, cacheSize);
    }

    /**
     * On a hit, returns the cached bitmap without invoking the callback. On a miss, returns null
     * and the callback fires later, and only if decoding succeeds. Two misses for the same path
     * before the first finishes decode twice.
     */
    private Bitmap fetchBitmap(int size, String path, BitmapCallback callback) {
        Bitmap bitmap = null;
        if (cache.get(path) != null) {
            bitmap = (Bitmap) cache.get(path);
        } else {
            BitmapDecodeTask decodeTask = new BitmapDecodeTask(this, path, size, callback);
            // clearCache shuts the pool down, so a new pool is created rather than submitting to a
            // shut one, which would be rejected.
            if (executor.isShutdown()) {
                executor = Executors.newFixedThreadPool(2);
            }
            executor.submit(decodeTask);
        }

        return bitmap;
    }

    public void display(int size, String path, ImageView imageView) {
        Bitmap bitmap = fetchBitmap(size, path, new ViewBitmapCallback(this, imageView, path));

        // The view's tag must be set, and non-null, before this call.
        if (bitmap != null && imageView.getTag().equals(path)) {
            imageView.setImageBitmap(bitmap);
        }
    }

    public void clearCache() {
        if (cache != null) {
            Map map = cache.snapshot();
            if (map != null) {
                Iterator iterator = map.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    // Bitmaps are recycled before eviction, so no view may still be drawing one of
                    // them afterwards.
                    if (entry.getValue() != null && !((Bitmap) entry.getValue()).isRecycled()) {
                        ((Bitmap) entry.getValue()).recycle();
                    }
                }

                map.clear();
            }

            cache.evictAll();
            executor.shutdown();
        }
    }
}
