/*
 * Handles the image preview's close button by dismissing it without calling the confirm listener.
 */
package com.gartavel.dancesquare.pages.feedsend.dialog;

import android.view.View;

class PreviewCloseListener implements View.OnClickListener {

    final ImagePreviewDialog dialog;

    PreviewCloseListener(ImagePreviewDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
