package com.gartavel.usercenter.utils;

import com.gartavel.global.network.BitmapLruImageCache;

/**
 * 聊天大图的内存缓存，键为本地文件路径
 */
public class ImageCache extends BitmapLruImageCache {

    private static ImageCache instance;

    private ImageCache() {
        // An eighth of the heap, in bytes, as BitmapLruImageCache counts bitmap bytes.
        super((int) (Runtime.getRuntime().maxMemory() / 8));
    }

    public static synchronized ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }
}
