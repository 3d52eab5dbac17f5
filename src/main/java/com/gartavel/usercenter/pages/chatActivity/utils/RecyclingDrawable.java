package com.gartavel.usercenter.pages.chatActivity.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * 记录显示引用次数的BitmapDrawable：不再被任何RecyclingImageView显示时回收位图
 */
public class RecyclingDrawable extends BitmapDrawable {

    private int displayRefCount = 0;
    private boolean hasBeenDisplayed;

    public RecyclingDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    /**
     * Called with true when a view starts showing this drawable and false when it stops.
     */
    public void setRecycling(boolean isDisplayed) {
        synchronized (this) {
            if (isDisplayed) {
                displayRefCount++;
                hasBeenDisplayed = true;
            } else {
                displayRefCount--;
            }
        }
        checkState();
    }

    private synchronized void checkState() {
        // Only a bitmap that was shown at least once and is shown nowhere now is recycled.
        if (displayRefCount <= 0 && hasBeenDisplayed && getBitmap() != null && !getBitmap().isRecycled()) {
            getBitmap().recycle();
        }
    }
}
