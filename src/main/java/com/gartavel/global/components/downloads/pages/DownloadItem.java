/*
 * List row that toggles its download checkbox when a touch both starts and ends inside a strip at
 * the row's left edge. It then reports the row's download id and the new checked state to a select
 * listener. Touches outside that strip, and cancelled touches, fall through to the normal
 * LinearLayout handling. The checkbox is looked up after inflation. The id and listener must be
 * set before the first toggle, since toggleCheckBox calls the listener without a null check.
 */
package com.gartavel.global.components.downloads.pages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.gartavel.R;

public class DownloadItem extends LinearLayout {

	/**
	 * Width in pixels of the left touch strip. It is shared by all rows and read from resources
	 * only by the first row built; -1 means not loaded yet.
	 */
	private static float touchSlop = -1;

	private CheckBox checkBox;

	private boolean pressedOnCheckBox = false;
	private long downloadId;
	private DownloadSelectListener selectListener;

	public DownloadItem(Context context) {
		super(context);
		loadDimens();
	}

	public DownloadItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadDimens();
	}

	private void loadDimens() {
		if (touchSlop == -1)
			touchSlop = getResources().getDimensionPixelSize(
					R.dimen.edit_checkbox_touch_area);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		checkBox = (CheckBox) findViewById(R.id.download_checkbox);
	}

	public void setDownloadId(long downloadId) {
		this.downloadId = downloadId;
	}

	public void setSelectListener(DownloadSelectListener listener) {
		selectListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean handled = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			if (event.getX() < touchSlop) {
				pressedOnCheckBox = true;
				handled = true;
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			if (pressedOnCheckBox && event.getX() < touchSlop) {
				toggleCheckBox();
				handled = true;
			}
			pressedOnCheckBox = false;
			break;
		}
		case MotionEvent.ACTION_CANCEL: {
			pressedOnCheckBox = false;
			handled = false;
			break;
		}
		}

		if (handled) {
			postInvalidate();
		} else {
			handled = super.onTouchEvent(event);
		}

		return handled;
	}

	private void toggleCheckBox() {
		checkBox.toggle();
		selectListener.onSelectChanged(downloadId, checkBox.isChecked());
	}

}
