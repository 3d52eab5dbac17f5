/*
 * Opens an ImagePreviewDialog for the tapped thumbnail's item and wires the dialog's confirm
 * action to a PreviewActionCallback. That callback reads this listener's adapter, item, position
 * and holder to toggle the selection, in the same way as an overlay tap.
 */
package com.gartavel.dancesquare.pages.feedsend.adapter;

import android.view.View;

import com.gartavel.dancesquare.pages.feedsend.dialog.ImagePreviewDialog;
import com.gartavel.dancesquare.pages.feedsend.model.ImageItem;

class PreviewClickListener implements View.OnClickListener {

    final PhotoSelectAdapter adapter;
    final ImageItem item;
    final int position;
    final SelectHolder holder;

    PreviewClickListener(PhotoSelectAdapter adapter, ImageItem item, int position, SelectHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ImagePreviewDialog dialog = new ImagePreviewDialog(adapter.activity, item);
        dialog.setOnConfirmListener(new PreviewActionCallback(this));
        dialog.show();
    }
}
