/*
 * Supplies the callbacks for ScaleTouchHandler's scale detector, passing each scale step's factor
 * and focus to the handler's listener when one is set.
 */
package com.gartavel.usercenter.pages.showBigImage.view;

import android.view.ScaleGestureDetector;

/**
 * 双指缩放：缩放比例和焦点交给TransformListener.onScale
 */
class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

	final ScaleTouchHandler handler;

	ScaleListener(ScaleTouchHandler handler) {
		this.handler = handler;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		if (handler.listener != null) {
			handler.listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		}
		// Returning true consumes the step, so the next factor is measured from this one.
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// True lets the scale gesture begin.
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}
}
