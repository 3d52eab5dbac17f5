/*
 * Places a loaded topic image on an ImageButton as its background and records the bitmap in the
 * module's bitmaps list. When there is no bitmap or loading fails, a fixed drawable resource
 * becomes the button's image instead.
 */
package com.gartavel.main.pages.main.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageButton;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class TopicVideoImageListener
        implements ImageLoader.ImageListener
{
    TopicVideoImageListener(TopicVideoModule module, ImageButton button) {
        column = module;
        imageButton = button;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate)
    {
        Bitmap bitmap = container.getBitmap();
        if (bitmap != null)
        {
            column.bitmaps.add(bitmap);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            imageButton.setBackgroundDrawable(drawable);
            // Clearing the foreground image leaves only the background bitmap, so a fallback image
            // set by an earlier call does not cover it.
            imageButton.setImageBitmap(null);
            return;
        }
        imageButton.setImageResource(2130837791);
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        imageButton.setImageResource(2130837791);
    }

    final ImageButton imageButton;
    final TopicVideoModule column;
}
