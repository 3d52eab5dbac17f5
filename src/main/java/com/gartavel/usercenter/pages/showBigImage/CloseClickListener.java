/*
 * Click listener that closes the ShowBigImage screen it was built with by calling finish on it.
 */
package com.gartavel.usercenter.pages.showBigImage;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ShowBigImage activity;

    CloseClickListener(ShowBigImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
