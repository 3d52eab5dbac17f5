/*
 * Callback raised only when the like tab takes over from the comment tab.
 */
package com.gartavel.dancesquare.pages.feeddetail.view;

import android.view.View;

public interface OnSwitchLikeClickListener {
    void onLikeSwitch(View v);
}
