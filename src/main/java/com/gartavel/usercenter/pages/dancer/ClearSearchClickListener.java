/*
 * Click handler for the search clear button. It hides the soft keyboard when it may be showing and
 * a view has focus, then empties the search box. Emptying the box fires SearchTextWatcher, which
 * restores the list header and the full contact list.
 */
package com.gartavel.usercenter.pages.dancer;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

class ClearSearchClickListener implements View.OnClickListener {
    final DancersActivity activity;

    ClearSearchClickListener(DancersActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if ((activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) && (activity.getCurrentFocus() != null))
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        activity.searchEdit.getText().clear();
    }
}
