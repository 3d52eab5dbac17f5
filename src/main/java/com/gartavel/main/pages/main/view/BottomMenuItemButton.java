/*
 * A tab button that can draw a small badge bitmap just right of its top compound drawable;
 * setIndicatorVisible turns the badge on or off and forces a redraw.
 */
package com.gartavel.main.pages.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.gartavel.R;
import com.gartavel.global.util.DeviceUtil;

public class BottomMenuItemButton extends Button {

	private Paint indicatorPaint = new Paint();
	private Bitmap indicatorBitmap;
	private boolean showIndicator = false;
	
	public BottomMenuItemButton(Context context) {
		super(context);
		initIndicator();
	}
	public BottomMenuItemButton(Context context, AttributeSet attrs) {
		super(context,attrs);
		initIndicator();
	}
	public BottomMenuItemButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initIndicator();
	}
	
	
	
	private void initIndicator() {
		// The badge is decoded and scaled to 8 dp square once per button, and every draw reuses
		// that bitmap.
		int indicatorSize = DeviceUtil.dipToPx(getContext(), 8);
		indicatorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pic_tabitem_msg);
		indicatorBitmap = Bitmap.createScaledBitmap(indicatorBitmap, indicatorSize, indicatorSize, true);
		indicatorPaint.setAntiAlias(true);
		indicatorPaint.setDither(true);
	}
	
	public void setIndicatorVisible(boolean visible){
		this.showIndicator = visible;
		invalidate();
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(showIndicator){
			Drawable drawable = null;
			// Index 1 of getCompoundDrawables is the top drawable; with none, no badge is drawn.
			if(getCompoundDrawables()[1] != null){
				drawable = getCompoundDrawables()[1];
			}
			if(drawable != null){
				// badge sits just right of the top drawable
				int canvasWidth = getMeasuredWidth();
				int imageWidth = drawable.getIntrinsicWidth();
				// Width 200 and icon width 48 give (200-48)/2 + 48 + 10 = 134 px from the left,
				// drawn 5 px from the top.
				int offset = (canvasWidth - imageWidth)/2 + imageWidth + 10;
				canvas.drawBitmap(indicatorBitmap, offset, 5, indicatorPaint);
			}
		}
	}
}
