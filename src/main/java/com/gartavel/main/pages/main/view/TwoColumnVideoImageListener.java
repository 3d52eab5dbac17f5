/*
 * Shows a two-column video cell's image as the frame's background and hides the overlay ImageView
 * once a bitmap arrives. With no bitmap, that ImageView gets a fixed drawable resource, and on
 * error it is made visible again.
 */
package com.gartavel.main.pages.main.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class TwoColumnVideoImageListener
        implements ImageLoader.ImageListener
{
    TwoColumnVideoImageListener(TwoColumnVideoModule module, FrameLayout frame, ImageView placeholder) {
        column = module;
        frameLayout = frame;
        defaultImage = placeholder;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate){
        Bitmap bitmap = container.getBitmap();
        // Each response is added to the module's list before the null check, so the list can hold
        // null entries.
        column.bitmaps.add(bitmap);
        if (bitmap != null)
        {
            BitmapDrawable drawable = new BitmapDrawable(column.context.getResources(), bitmap);
            frameLayout.setBackgroundDrawable(drawable);
            // GONE removes the overlay so the frame's new background can be seen.
            defaultImage.setVisibility(View.GONE);
        }
        else
        {
            defaultImage.setImageResource(2130837791);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        // Only visibility changes here, and the ImageView keeps whatever image it already had.
        defaultImage.setVisibility(View.VISIBLE);
    }

    final FrameLayout frameLayout;
    final ImageView defaultImage;
    final TwoColumnVideoModule column;
}
