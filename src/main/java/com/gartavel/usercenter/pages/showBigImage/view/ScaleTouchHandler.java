/*
 * Adds pinch-scale detection on top of BaseTouchHandler. Each touch event is first given to a
 * ScaleGestureDetector, whose listener is a ScaleListener bound to this handler. The event is then
 * passed to the base handler's onTouchEvent.
 */
package com.gartavel.usercenter.pages.showBigImage.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 需要API level 8支持
 */
@TargetApi(8)
class ScaleTouchHandler extends BaseTouchHandler {
	private final ScaleGestureDetector detector;
	/**
	 * This initializer runs after super(context) returns but before the rest of the constructor
	 * body, so it is already set when the detector is built from it.
	 */
	private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleListener(
			this);

	public ScaleTouchHandler(Context context) {
		super(context);
		this.detector = new ScaleGestureDetector(context, this.scaleListener);
	}

	@Override
	public boolean isScaleInProgress() {
		return this.detector.isInProgress();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees the event before the base class does, so its in-progress state is
		// already updated for this event. The detector's return value is ignored and the base
		// result is returned.
		this.detector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
}
