package com.gartavel.main.pages.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.gartavel.usercenter.pages.dancer.view.MyDancersSidebar;

/**
 * The letter strip of MyDancersSidebar, reporting the touched letter to a listener instead of
 * scrolling a list itself, and showing it in the given text view while the finger is down.
 */
public class SideBar extends MyDancersSidebar {

	private SearchListener listener;

	private TextView textView;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setOnTouchingLetterChangedListener(SearchListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				String letter = letters[getSectionIndex(event.getY())];
				if (textView != null) {
					textView.setText(letter);
					textView.setVisibility(View.VISIBLE);
				}
				if (listener != null) {
					listener.onQuery(letter);
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (textView != null) {
					textView.setVisibility(View.INVISIBLE);
				}
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}
}
