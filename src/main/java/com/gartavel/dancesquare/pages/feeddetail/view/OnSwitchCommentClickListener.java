/*
 * Callback for each tap on the comment tab, even when it is already selected.
 */
package com.gartavel.dancesquare.pages.feeddetail.view;

import android.view.View;

public interface OnSwitchCommentClickListener {
    void onCommentSwitch(View v);
}
