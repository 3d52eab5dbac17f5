/*
 * Deletes the page currently shown when the confirmation dialog's positive action is chosen,
 * passing the clicked view through.
 */
package com.gartavel.dancesquare.pages.feedsend.activity;

import android.view.View;

import com.gartavel.dancesquare.pages.feedsend.dialog.PositiveActionListener;

class PhotoMenuListener implements PositiveActionListener {
    final PhotoActivity activity;

    PhotoMenuListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteCurrent(v);
    }
}
