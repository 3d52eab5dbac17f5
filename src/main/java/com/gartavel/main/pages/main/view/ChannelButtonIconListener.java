/*
 * Volley image callback for one channel button: it scales a loaded icon to a square, keeps the
 * scaled bitmap in the module's buttons list, and draws it above the button's text.
 */
package com.gartavel.main.pages.main.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.gartavel.global.util.DeviceUtil;
import com.gartavel.global.util.Logger;

class ChannelButtonIconListener
        implements ImageLoader.ImageListener
{
    ChannelButtonIconListener(ChannelModule module, int size, int gap, Button iconButton)
    {
        channelModule = module;
        itemSize = size;
        padding = gap;
        button = iconButton;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate)
    {
        Bitmap bitmap = container.getBitmap();
        if (bitmap != null)
        {
            // The icon becomes a square of itemSize minus padding on each side, with filtering on;
            // for example, itemSize 120 and padding 20 give a 100x100 bitmap.
            bitmap = Bitmap.createScaledBitmap(bitmap, this.itemSize - this.padding, this.itemSize - this.padding, true);
            // Only the scaled copy is kept in the module's list, so the list holds bitmaps of
            // exactly the size shown.
            channelModule.buttons.add(bitmap);
            Logger.debug(bitmap.getWidth() + "wid" + bitmap.getHeight() + "height" + itemSize + "item" + padding + "padding");
            BitmapDrawable drawable = new BitmapDrawable(channelModule.getContext().getResources(), bitmap);
            // Only the top slot gets a drawable, and the left, right and bottom slots are cleared.
            button.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            // The 5dp gap between icon and text is turned into pixels for the device's density.
            button.setCompoundDrawablePadding(DeviceUtil.dipToPx(channelModule.getContext(), 5.0F));
        }
    }

    /**
     * Load errors are ignored, so the button keeps whatever it showed before.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }

    final int itemSize;
    final int padding;
    final Button button;

    final ChannelModule channelModule;
}
