/*
 * Handles the image preview's confirm button: it calls the listener when one is set, then always
 * dismisses the dialog.
 */
package com.gartavel.dancesquare.pages.feedsend.dialog;

import android.view.View;

class PreviewConfirmListener implements View.OnClickListener {

    final ImagePreviewDialog dialog;

    PreviewConfirmListener(ImagePreviewDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onClick(v);
        }
        dialog.dismiss();
    }
}
