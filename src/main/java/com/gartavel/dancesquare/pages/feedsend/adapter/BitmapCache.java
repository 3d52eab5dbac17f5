/*
 * LRU bitmap cache keyed by file path whose capacity is counted in bytes rather than entries.
 */
package com.gartavel.dancesquare.pages.feedsend.adapter;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapCache extends LruCache {

    final ImageLoader loader;

    BitmapCache(ImageLoader loader, int size) {
        super(size);
        this.loader = loader;
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return sizeOfBitmap((String) key, (Bitmap) value);
    }

    /**
     * Row bytes times rows; for example, a 1080x1920 ARGB_8888 bitmap has 4320-byte rows and
     * weighs 8,294,400.
     */
    protected int sizeOfBitmap(String key, Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }
}
