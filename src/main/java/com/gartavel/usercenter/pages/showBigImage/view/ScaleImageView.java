/*
 * Forwards touches to a ScaleTouchHandler whose onScale and onTranslate calls post changes onto
 * one Matrix, which is then set as the image matrix. The first change copies the matrix the fitted
 * scale type produced and switches to MATRIX, so later changes build on what is shown. Every event
 * still reaches ImageView's own handling, so an untransformed tap clicks.
 */
package com.gartavel.usercenter.pages.showBigImage.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可缩放、拖动的ImageView（大图页）；没有缩放拖动的轻点仍是一次点击
 */
public class ScaleImageView extends ImageView implements TransformListener {

	private final ScaleTouchHandler touchHandler;
	private final Matrix matrix = new Matrix();
	private boolean transformed;

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchHandler = new ScaleTouchHandler(context);
		touchHandler.setTransformListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// transformed is per gesture: it is reset on down, set by any scale or move, and read
			// below to drop the pressed state.
			transformed = false;
		}
		touchHandler.onTouchEvent(event);
		if (transformed) {
			// A drag or pinch is no tap.
			setPressed(false);
		}
		// The event is always passed on, so a plain tap still reaches any click listener.
		return super.onTouchEvent(event);
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		startMatrix();
		matrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
		setImageMatrix(matrix);
	}

	@Override
	public void onTranslate(float dx, float dy) {
		startMatrix();
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}

	@Override
	public void onRotate(float startX, float startY, float velocityX, float velocityY) {
	}

	/**
	 * The first change starts from the fitted image as it is shown.
	 */
	private void startMatrix() {
		transformed = true;
		if (getScaleType() != ScaleType.MATRIX) {
			matrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
		}
	}
}
