/*
 * A SurfaceView for video output whose three constructors allow creation from code or layout XML;
 * its touch override defers to SurfaceView, so touches behave as in the base class.
 */
package com.gartavel.main.pages.videoDetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

public class PlayerView extends SurfaceView {
    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event){
        return super.onTouchEvent(event);
    }
}
