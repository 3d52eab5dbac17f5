/*
 * ImageView that shows either one bitmap or a mosaic of two to four tiles. arrangeBitmaps turns
 * loaded source bitmaps into tiles, stores them and invalidates the view; onDraw then paints those
 * tiles over whatever the ImageView itself draws. setImageBitmap drops the tiles, so whichever of
 * the two was called last decides what appears.
 */
package com.gartavel.dancesquare.pages.userHome.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;

public class GridImageView extends ImageView {

    Paint paint;
    /**
     * Tiles built by arrangeBitmaps; while it is null, only the normal ImageView image is drawn.
     */
    ArrayList bitmaps;

    public GridImageView(
            Context context,
            AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public GridImageView(
            Context context,
            AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public GridImageView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bitmaps != null) {
            // Positions come from the measured width, not from the size given to arrangeBitmaps.
            // At 128 px wide, size is 64 and the second column and row start at 66, leaving a 4 px
            // gap after the 62 px tiles.
            int size = getMeasuredWidth() / 2;

            // Two tiles sit side by side as full-height strips. Three put one strip on the left
            // and two squares on the right. Four fill a 2x2 grid, drawn top-left, top-right,
            // bottom-right, bottom-left.
            if (bitmaps.size() == 2) {
                canvas.drawBitmap((Bitmap)bitmaps.get(0), 0, 0, paint);
                canvas.drawBitmap((Bitmap)bitmaps.get(1), size+2, 0, paint);
            } else if (bitmaps.size() == 3) {
                canvas.drawBitmap((Bitmap)bitmaps.get(0), 0, 0, paint);
                canvas.drawBitmap((Bitmap)bitmaps.get(1), size+2, 0, paint);
                canvas.drawBitmap((Bitmap)bitmaps.get(2), size+2, size+2, paint);
            } else if (bitmaps.size() == 4) {
                canvas.drawBitmap((Bitmap)bitmaps.get(0), 0, 0, paint);
                canvas.drawBitmap((Bitmap)bitmaps.get(1), size+2, 0, paint);
                canvas.drawBitmap((Bitmap)bitmaps.get(2), size+2, size+2, paint);
                canvas.drawBitmap((Bitmap)bitmaps.get(3), 0, size+2, paint);
            }
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {

        // Clearing the tiles keeps onDraw from painting an old mosaic over the new single image.
        bitmaps = null;
        super.setImageBitmap(bm);
    }

    public void arrangeBitmaps(ArrayList src, int size) {
        // For a size of 128, w is 64 and every tile is 62 px wide.
        int w = size / 2;

        if (src.size() == 2) {
            // If any source is null, the tiles stay as they were, but the source list is still
            // cleared below.
            if (src.get(0) != null && src.get(1) != null) {
                bitmaps = new ArrayList();
                // The first tile crops the left w-2 columns at full height, so that source must be
                // at least w-2 wide and size tall.
                Bitmap b0 = Bitmap.createBitmap((Bitmap)src.get(0), 0, 0, w-2, size);
                // This reads columns w+2 through 2w-1 and rows 0 through size-1. The second bitmap
                // must be at least 2w wide and size tall, or createBitmap throws.
                Bitmap b1 = Bitmap.createBitmap((Bitmap)src.get(1), w+2, 0, w-2, size);
                bitmaps.add(b0);
                bitmaps.add(b1);
            }
        } else if (src.size() == 3) {
            if (src.get(0) != null && src.get(1) != null && src.get(2) != null) {
                bitmaps = new ArrayList();
                Bitmap b0 = Bitmap.createBitmap((Bitmap)src.get(0), 0, 0, w-2, size);

                // The squares are scaled, not cropped, so a source that is not square gets
                // stretched.
                Bitmap b1 = Bitmap.createScaledBitmap((Bitmap)src.get(1), w-2, w-2, true);
                Bitmap b2 = Bitmap.createScaledBitmap((Bitmap)src.get(2), w-2, w-2, true);

                bitmaps.add(b0);
                bitmaps.add(b1);
                bitmaps.add(b2);
            }
        } else if (src.size() == 4) {

            if (src.get(0) != null && src.get(1) != null
                    && src.get(2) != null && src.get(3) != null) {

                bitmaps = new ArrayList();
                // All four sources are scaled to equal squares of w-2 pixels.
                Bitmap b0 = Bitmap.createScaledBitmap((Bitmap)src.get(0), w-2, w-2, true);
                Bitmap b1 = Bitmap.createScaledBitmap((Bitmap)src.get(1), w-2, w-2, true);
                Bitmap b2 = Bitmap.createScaledBitmap((Bitmap)src.get(2), w-2, w-2, true);
                Bitmap b3 = Bitmap.createScaledBitmap((Bitmap)src.get(3), w-2, w-2, true);
                bitmaps.add(b0);
                bitmaps.add(b1);
                bitmaps.add(b2);
                bitmaps.add(b3);
            }
        }

        // This runs for every input, including counts outside two to four, and empties the list
        // that the loaders share.
        src.clear();

        // Requests a redraw so that onDraw paints the new tiles.
        invalidate();
    }

}
