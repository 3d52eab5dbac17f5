/*
 * A SeekBar laid out and drawn vertically by swapping width and height for the base class and
 * rotating the canvas, with its maximum at the top.
 */
package com.gartavel.main.pages.videoDetail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {
    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h,w,oldh,oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring with swapped specs and then swapping the result back makes the bar's long side
        // its height.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas c){
        c.rotate(-90);
        // Rotating -90 degrees and shifting by the height brings the horizontally drawn bar back
        // inside the view's bounds.
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        if(!isEnabled()){
            return false;
        }

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // Example: with max 100 and height 400, a touch at y 100 gives 100 - 25 = 75 and y
                // 0 gives the maximum; out-of-range results are clamped by ProgressBar.
                setProgress(getMax() - (int)(getMax()* event.getY() / getHeight()));
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
            default:break;
        }

        return true;
    }

    @Override
    public synchronized void setProgress(int progress){
        super.setProgress(progress);
        // Re-running the swapped size change after each update lets the base class place the thumb
        // for the new value.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
