/*
 * Volley image loader built once by init and shared through getInstance, which returns null until
 * init has run. init gives it a request queue on the application context and a BitmapLruImageCache
 * sized to an eighth of the maximum heap. makeImageRequest replaces Volley's default request with
 * a ScaledImageRequest decoding to RGB_565, and hands each result back to the base class under its
 * cache key.
 */
package com.gartavel.global.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

/**
 * The app's image loader: Volley's ImageLoader over its own request queue, with a memory cache of
 * an eighth of the heap (BitmapLruImageCache) and ScaledImageRequest for decoding.
 */
public class ImageLoader extends com.android.volley.toolbox.ImageLoader {

    private static ImageLoader instance;

    public static void init(Context context) {
        // For example a 256 MB maximum heap gives 33,554,432.
        int cacheBytes = (int) (Runtime.getRuntime().maxMemory() / 8);
        // The application context keeps the queue from holding on to the Context of a single
        // screen.
        instance = new ImageLoader(Volley.newRequestQueue(context.getApplicationContext()),
                new BitmapLruImageCache(cacheBytes));
    }

    public static ImageLoader getInstance() {
        return instance;
    }

    public ImageLoader(RequestQueue queue, ImageCache cache) {
        super(queue, cache);
    }

    public ImageContainer loadImage(String url, ImageListener listener) {
        // Volley's two-argument get asks for the image with no width or height limit.
        return get(url, listener);
    }

    public com.android.volley.toolbox.ImageLoader getImageLoader() {
        return this;
    }

    @Override
    protected Request<Bitmap> makeImageRequest(String url, int maxWidth, int maxHeight,
            ImageView.ScaleType scaleType, final String cacheKey) {
        // Volley calls this on a cache miss; forwarding with cacheKey lets the base class store
        // the bitmap and answer every container waiting on that key, and RGB_565 uses two bytes
        // per pixel instead of four.
        return new ScaledImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                onGetImageSuccess(cacheKey, response);
            }
        }, maxWidth, maxHeight, scaleType, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onGetImageError(cacheKey, error);
            }
        });
    }
}
