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
    TwoColumnVideoImageListener(TwoColumnVideoModule paramColumn2VideoModule, FrameLayout paramFrameLayout, ImageView paramImageView) {
        column = paramColumn2VideoModule;
        frameLayout = paramFrameLayout;
        defaultImage = paramImageView;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer container, boolean paramBoolean){
        Bitmap localBitmap = container.getBitmap();
        // Added before the null check, so column.bitmaps can hold null entries.
        column.bitmaps.add(localBitmap);
        if (localBitmap != null)
        {
            BitmapDrawable localBitmapDrawable = new BitmapDrawable(column.context.getResources(), localBitmap);
            frameLayout.setBackgroundDrawable(localBitmapDrawable);
            // The image goes on the frame background, and the placeholder view is hidden so it
            // does not cover it.
            defaultImage.setVisibility(View.GONE);
        }
        else
        {
            // A null bitmap changes the placeholder image but not its visibility.
            defaultImage.setImageResource(2130837791);
        }
    }

    @Override
    public void onErrorResponse(VolleyError paramVolleyError)
    {
        // An error only shows the placeholder again. Its image and the frame background stay as
        // they were.
        defaultImage.setVisibility(View.VISIBLE);
    }

    final FrameLayout frameLayout;
    final ImageView defaultImage;
    final TwoColumnVideoModule column;
}
