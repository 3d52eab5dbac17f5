/*
 * Opens the delete confirmation dialog through PhotoActivity.showMenu when the bottom bar's button
 * is tapped.
 */
package com.gartavel.dancesquare.pages.feedsend.activity;

import android.view.View;

class PhotoOptionsClickListener implements View.OnClickListener {
    final PhotoActivity activity;

    PhotoOptionsClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMenu(v);
    }
}
