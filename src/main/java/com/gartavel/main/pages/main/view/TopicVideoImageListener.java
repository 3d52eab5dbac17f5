package com.gartavel.main.pages.main.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageButton;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class TopicVideoImageListener
        implements ImageLoader.ImageListener
{
    TopicVideoImageListener(TopicVideoModule paramColumnVideoModule, ImageButton paramImageButton) {
        column = paramColumnVideoModule;
        imageButton = paramImageButton;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer container, boolean paramBoolean)
    {
        Bitmap localBitmap = container.getBitmap();
        if (localBitmap != null)
        {
            // Only non-null bitmaps are kept on the module.
            column.bitmaps.add(localBitmap);
            BitmapDrawable localBitmapDrawable = new BitmapDrawable(localBitmap);
            // The image goes to the background and the foreground is cleared, so the foreground
            // does not draw over it. A null bitmap or an error shows the placeholder resource
            // instead.
            imageButton.setBackgroundDrawable(localBitmapDrawable);
            imageButton.setImageBitmap(null);
            return;
        }
        imageButton.setImageResource(2130837791);
    }

    @Override
    public void onErrorResponse(VolleyError paramVolleyError)
    {
        imageButton.setImageResource(2130837791);
    }

    final ImageButton imageButton;
    final TopicVideoModule column;
}
