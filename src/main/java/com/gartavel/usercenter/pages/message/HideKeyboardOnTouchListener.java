/*
 * Hides the soft keyboard whenever the conversation list is touched.
 */
package com.gartavel.usercenter.pages.message;

import android.view.MotionEvent;
import android.view.View;

/**
 * listView的touch事件
 */
class HideKeyboardOnTouchListener implements View.OnTouchListener{

    final MessageActivity activity;

    HideKeyboardOnTouchListener(MessageActivity activity){
        this.activity = activity;
    }

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {

		activity.hideKeyboard();

		// Returning false leaves the touch unconsumed, so the list still scrolls and handles
		// clicks.
		return false;

	}
}
