/*
 * Touch handler on the contact list that hides the soft keyboard whenever the list is touched.
 */
package com.gartavel.usercenter.pages.dancer;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final DancersActivity activity;

    HideKeyboardTouchListener(DancersActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // The focus check keeps getCurrentFocus from being null when its window token is read.
        if ((activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) && (activity.getCurrentFocus() != null))
            activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Returning false leaves the touch unconsumed, so the list still scrolls and handles taps.
        return false;
    }
}
