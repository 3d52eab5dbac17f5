/*
 * Forwards a dialog cancel to the activity's back-arrow handler, so cancelling the dialog behaves
 * the same as pressing the back arrow.
 */
package com.gartavel.main.pages.videoDetail;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {

    final VideoDetailActivity activity;

    CancelListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.onBackArrow();
    }
}
