/*
 * Closes the camera preview when cancel is tapped, so the captured path is never sent on.
 */
package com.gartavel.dancesquare.pages.feedsend.activity;

import android.view.View;

class CameraCancelClickListener implements View.OnClickListener {
    final CameraImageAcitivity activity;

    CameraCancelClickListener(CameraImageAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
