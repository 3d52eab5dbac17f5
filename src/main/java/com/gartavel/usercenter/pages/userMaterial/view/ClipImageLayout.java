/*
 * Holds one ImageView in MATRIX scale type whose single Matrix is the picture's whole placement.
 * onLayout fits that matrix once for each picture, single-finger moves post translations onto it,
 * and ClipScaleListener posts scales through scale. dispatchDraw paints a translucent mask around
 * the frame from getFrame, plus a border on the frame, over the picture. clip redraws the image
 * view into a bitmap the size of the layout and cuts out the frame, so the result is whatever lies
 * inside the frame now, in screen pixels.
 */
package com.gartavel.usercenter.pages.userMaterial.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Picture behind a square frame. The picture given through setBackground can be dragged and
 * pinched; clip returns the part inside the frame.
 */
public class ClipImageLayout extends FrameLayout {
    private ImageView imageView;
    private final Matrix matrix = new Matrix();
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private ScaleGestureDetector scaleDetector;
    /**
     * Each new picture clears fitted so the next layout fits it; it then stays set, so later
     * layouts keep the user's moves.
     */
    private boolean fitted;
    private float lastX;
    private float lastY;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scaleDetector = new ScaleGestureDetector(context, new ClipScaleListener(this));
        // The mask colour has alpha 0xAA, black at about two thirds opacity.
        maskPaint.setColor(0xAA000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The border width is 2 dp converted to pixels.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    /**
     * The drawable becomes the movable picture, not the layout's own background.
     */
    @Override
    public void setBackground(Drawable background) {
        // A call made while the super constructor runs, before imageView is assigned, goes to the
        // layout itself.
        if (imageView == null) {
            super.setBackground(background);
            return;
        }
        imageView.setImageDrawable(background);
        fitted = false;
        requestLayout();
    }

    /**
     * The frame is a square as wide as the layout less a margin on each side, centred vertically.
     */
    private Rect getFrame() {
        int margin = (int) (20 * getResources().getDisplayMetrics().density);
        // Example: a 1080 by 1920 px layout at density 3 gives a margin of 60, a side of 960, a
        // left of 60 and a top of 480.
        int side = Math.min(getWidth(), getHeight()) - 2 * margin;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Drawable drawable = imageView.getDrawable();
        // The fit waits until the layout has a width and the drawable reports one, so an early
        // layout or a drawable without intrinsic size leaves fitted false for a later pass.
        if (!fitted && drawable != null && getWidth() > 0 && drawable.getIntrinsicWidth() > 0) {
            // The picture starts scaled to just cover the frame, centred on it.
            Rect frame = getFrame();
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            // The larger ratio makes the picture cover the frame in both directions. Example: with
            // a 960 px frame at (60, 480) and a 2000 by 1000 picture, max(0.48, 0.96) = 0.96 gives
            // 1920 by 960, translated by (540 - 960, 960 - 480) = (-420, 480).
            float scale = Math.max(frame.width() / (float) w, frame.height() / (float) h);
            // The reset discards any earlier picture's placement before the fit.
            matrix.reset();
            matrix.postScale(scale, scale);
            matrix.postTranslate(frame.centerX() - w * scale / 2, frame.centerY() - h * scale / 2);
            imageView.setImageMatrix(matrix);
            fitted = true;
        }
    }

    final void scale(float factor, float focusX, float focusY) {
        // Post-multiplying applies the scale after all earlier moves, around the focus point in
        // view coordinates.
        matrix.postScale(factor, factor, focusX, focusY);
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so its in-progress state is current when the
        // move below is checked.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves with two fingers or during a pinch are not drags; the anchor is still
                // updated, so a drag that follows does not jump.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    imageView.setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the anchor moves to a finger that stays, so the next
                // one-finger move does not jump by the gap between fingers. Index 0 lifting leaves
                // index 1; any other index leaves index 0.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The mask and border are drawn after the children, so they lie over the picture.
        super.dispatchDraw(canvas);
        Rect frame = getFrame();
        // Four bands cover the area outside the frame: full width above and below it, then left
        // and right of it between top and bottom, so no area is darkened twice.
        canvas.drawRect(0, 0, getWidth(), frame.top, maskPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, maskPaint);
        canvas.drawRect(frame, borderPaint);
    }

    /**
     * The picture as it shows inside the frame, at screen size.
     */
    public Bitmap clip() {
        // The bitmap matches the layout's size so the image view draws at its screen coordinates,
        // and the frame's coordinates then index it directly.
        Bitmap shown = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        imageView.draw(new Canvas(shown));
        Rect frame = getFrame();
        return Bitmap.createBitmap(shown, frame.left, frame.top, frame.width(), frame.height());
    }
}
