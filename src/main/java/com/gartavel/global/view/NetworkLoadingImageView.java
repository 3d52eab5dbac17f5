package com.gartavel.global.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * ImageView that requests its image through the given loader once it has a size, tracking the
 * current request in imageContainer.
 */
public class NetworkLoadingImageView extends ImageView {

    private com.android.volley.toolbox.ImageLoader.ImageContainer imageContainer;
    private com.android.volley.toolbox.ImageLoader imageLoader;
    private String url;
    int defaultImageResId;
    int errorImageResId;
    ImageResponseListener listener;

    public NetworkLoadingImageView(Context context) {
        this(context, null);
    }

    public NetworkLoadingImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkLoadingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Set the URL of the image that should be loaded into this view.
     *
     * @param url
     */
    public void setImageUrl(String url, com.android.volley.toolbox.ImageLoader imageLoader) {
        // The loader must be non-null before a non-empty URL reaches the request step.
        this.url = url;
        this.imageLoader = imageLoader;
        // The URL has potentially changed. See if we need to load it.
        loadImage(false);
    }

    /**
     * Sets the default image resource ID.
     */
    public void setDefaultImageResId(int defaultImage) {
        this.defaultImageResId = defaultImage;
    }

    /**
     * Sets the error image resource ID.
     */
    public void setErrorImageResId(int errorImage) {
        this.errorImageResId = errorImage;
    }

    /**
     * Loads the image for the view if it isn't already loaded.
     */
    private void loadImage(boolean isInLayoutPass) {
        int width = getWidth();
        int height = getHeight();

        boolean isWrapContent = getLayoutParams() != null &&
        		(getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT);

        // With no size yet and not wrap_content on both axes, wait; onLayout calls this again once
        // laid out.
        if (width == 0 && height == 0 && !isWrapContent) {
            return;
        }

        // if the URL to be loaded in this view is empty, cancel any old requests and clear the
        // currently loaded image.
        if (TextUtils.isEmpty(url)) {
            if (imageContainer != null) {
                imageContainer.cancelRequest();
                imageContainer = null;
            }
            setImageBitmap(null);
            return;
        }

        // if there was an old request in this view, check if it needs to be canceled.
        if (imageContainer != null && imageContainer.getRequestUrl() != null) {
            if (imageContainer.getRequestUrl().equals(url)) {
                // If the request is from the same URL, return.
                return;
            } else {
                // If there is a pre-existing request, cancel it if it's fetching a different URL.
                imageContainer.cancelRequest();
                setImageBitmap(null);
            }
        }

        // onStart fires only when a new request is made, not for a repeated URL.
        if (listener != null) {
            listener.onStart();
        }

        // Request the bitmap; the listener updates this view.
        imageContainer = imageLoader.get(url, new NetworkImageLoadListener(this, isInLayoutPass), width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every layout pass calls this; the same-URL check keeps it from issuing duplicate
        // requests.
        loadImage(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (imageContainer != null) {
            // If the view was bound to an image request, cancel it and clear
            // out the image from the view.
            imageContainer.cancelRequest();
            setImageBitmap(null);
            // also clear out the container so we can reload the image if necessary.
            imageContainer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void drawableStateChanged() {
        // Redraws whenever the drawable state changes, such as pressed.
        super.drawableStateChanged();
        invalidate();
    }

    public void setOnImageResponseListener(ImageResponseListener l) {
        this.listener = l;
    }

}
