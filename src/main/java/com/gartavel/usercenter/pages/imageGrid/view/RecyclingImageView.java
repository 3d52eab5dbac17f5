package com.gartavel.usercenter.pages.imageGrid.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.gartavel.usercenter.pages.chatActivity.utils.RecyclingDrawable;

/**
 * Hides the image data when it's not attached to a window.
 */
public class RecyclingImageView extends ImageView {

    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Clearing the drawable before detaching makes setImageDrawable call setRecycling(false) on
     * the current RecyclingDrawable, including ones nested in layers.
     */
    @Override
    protected void onDetachedFromWindow() {

        //这里也是自定义记录引用的关键
        setImageDrawable(null);

        super.onDetachedFromWindow();
    }


    /**
     * The new drawable is marked displayed before the old one is marked not displayed.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {

        // Keep hold of previous Drawable. 保留上一次状态
        final Drawable previousDrawable = getDrawable();

        // Call super to set new Drawable 设置新的drawable
        super.setImageDrawable(drawable);

        // Notify new Drawable that it is being displayed.
        notifyDrawable(drawable, true);

        // Notify old Drawable so it is no longer being displayed.
        notifyDrawable(previousDrawable, false);
    }

    /**
     * Null and drawable types other than these two fall through both instanceof checks and are
     * ignored.
     */
    private static void notifyDrawable(Drawable drawable, final boolean isDisplayed) {

        // Layers of a LayerDrawable are visited recursively, so nesting at any depth is reached.
        if (drawable instanceof RecyclingDrawable) {
            //判断一下， 如果是自定义的记录图片的引用类型 就使用自定义的标记
            ((RecyclingDrawable) drawable).setRecycling(isDisplayed);
        } else if (drawable instanceof LayerDrawable) {
            // The drawable is a LayerDrawable, so recurse on each layer
            //  如果是LayerDrawable 也要判断以下嵌套类型的引用来源
            final LayerDrawable layerDrawable = (LayerDrawable) drawable;
            for (int i = 0, z = layerDrawable.getNumberOfLayers(); i < z; i++) {
                notifyDrawable(layerDrawable.getDrawable(i), isDisplayed);
            }
        }
    }
}
