/*
 * Tracks one gesture through the last touch point and a dragging flag. A down resets both, moves
 * are ignored until the finger has gone at least the touch slop from the down point, and after
 * that each move reports its step and moves the anchor. Up or cancel ends the drag.
 */
package com.gartavel.usercenter.pages.showBigImage.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 单指拖动：移动超过touch slop后，把每次移动的距离交给TransformListener.onTranslate
 */
class BaseTouchHandler {

	TransformListener listener;
	private final float touchSlop;
	private float lastX;
	private float lastY;
	private boolean dragging;

	public BaseTouchHandler(Context context) {
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setTransformListener(TransformListener listener) {
		this.listener = listener;
	}

	/**
	 * No scale gesture here; subclasses with a scale detector report theirs.
	 */
	public boolean isScaleInProgress() {
		return false;
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - lastX;
			float dy = event.getY() - lastY;
			// Until the slop is passed, lastX and lastY stay at the down point, so the test
			// measures the total distance. Example: with a slop of 8, moves to 5 and then 10 px
			// right give 5 < 8, then 10 ≥ 8, and the first reported step is 10.
			if (!dragging) {
				dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
			}
			if (dragging) {
				// A pinch moves the first finger too: that is no drag.
				if (!isScaleInProgress() && listener != null) {
					listener.onTranslate(dx, dy);
				}
				lastX = event.getX();
				lastY = event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return true;
	}
}
