/*
 * An ImageView that sizes one side from the other, with scale as height over width, when the
 * parent fixes only one side.
 */
package com.gartavel.main.pages.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MeasureImageView extends ImageView {
	private float scale = 1.0f;
	public MeasureImageView(Context context) {
		super(context);
	}

	public MeasureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MeasureImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With the default scale of 1 and a height not set exactly, the width spec is passed for
		// both sides, which yields a square as wide as the parent allows.
		if(scale==1.0f && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY){
			super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		}else{
			int widthModel = MeasureSpec.getMode(widthMeasureSpec);
			int heightModel = MeasureSpec.getMode(heightMeasureSpec);
			int measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
					- getPaddingLeft() - getPaddingRight();
			int measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
					- getPaddingTop() - getPaddingBottom();
			if (widthModel == MeasureSpec.EXACTLY
					&& heightModel != MeasureSpec.EXACTLY && scale != 0) {
				// Exact width 300 with 10 px padding on each side and scale 0.5 gives 280 * 0.5 +
				// 0.5 = 140.5, cut to an exact 140 px height; padding is subtracted but not added
				// back.
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(
						(int) ((measuredWidth * scale) + 0.5f),
						MeasureSpec.EXACTLY);
			} else if (widthModel != MeasureSpec.EXACTLY
					&& heightModel == MeasureSpec.EXACTLY && scale != 0) {
				// Exact height 200 and scale 0.5 give an exact width of 200 / 0.5 = 400 px. A
				// scale of 0, or both sides exact or both loose, leaves the specs unchanged.
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(
						(int) ((measuredHeight / scale) + 0.5f),
						MeasureSpec.EXACTLY);
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}
}
