/*
 * Applies the preview dialog's confirm action to the photo that was opened, with the same rules as
 * an overlay tap. Below maxSelect the item flips. At or above maxSelect a selected item can only
 * be cleared, and an unselected one sends what 0 to the adapter's handler. All state is reached
 * through the PreviewClickListener that created this callback.
 */
package com.gartavel.dancesquare.pages.feedsend.adapter;

import android.graphics.PorterDuff;
import android.os.Message;
import android.view.View;

import com.gartavel.R;
import com.gartavel.dancesquare.pages.feedsend.dialog.PreviewActionListener;
import com.gartavel.dancesquare.pages.feedsend.model.ImageItem;

class PreviewActionCallback implements PreviewActionListener {

    final PreviewClickListener parent;

    PreviewActionCallback(PreviewClickListener listener) {
        parent = listener;
    }

    @Override
    public void onClick(View v) {
        // The path comes from the list at the captured position, while the flag flips on the
        // captured item.
        ImageItem currentItem = (ImageItem) parent.adapter.items.get(parent.position);
        String path = currentItem.path;
        // Example with maxSelect 3: at count 2, confirming an unselected photo makes 3; confirming
        // another unselected one then only sends the message.
        if (parent.adapter.selectedCount < parent.adapter.maxSelect) {
            parent.item.selected = !parent.item.selected;
            if (parent.item.selected) {
                parent.holder.checkBox.setSelected(true);
                parent.holder.thumbnail.setColorFilter(parent.adapter.activity.getResources().getColor(R.color.com_facebook_disable), PorterDuff.Mode.DST_OUT);
                // The count changes first, and the listener hears the new value before
                // selectedPaths is updated.
                parent.adapter.selectedCount++;
                if (parent.adapter.listener != null) {
                    parent.adapter.listener.onSelectionChanged(parent.adapter.selectedCount);
                }

                parent.adapter.selectedPaths.add(path);
            } else if (!parent.item.selected) {
                parent.holder.checkBox.setSelected(false);
                // This unselected look removes the filter entirely, while getView and
                // CheckClickListener use a white DST_OVER filter.
                parent.holder.thumbnail.clearColorFilter();
                parent.adapter.selectedCount--;
                if (parent.adapter.listener != null) {
                    parent.adapter.listener.onSelectionChanged(parent.adapter.selectedCount);
                }
                parent.adapter.selectedPaths.remove(path);
            }
        } else if (parent.adapter.selectedCount >= parent.adapter.maxSelect) {
            // at the limit: a selected item may still be deselected, otherwise notify the handler
            if (parent.item.selected == true) {
                parent.item.selected = parent.item.selected ? false : true;
                parent.holder.checkBox.setSelected(false);
                parent.holder.thumbnail.clearColorFilter();
                parent.adapter.selectedCount--;
                if (parent.adapter.listener != null) {
                    parent.adapter.listener.onSelectionChanged(parent.adapter.selectedCount);
                }
                parent.adapter.selectedPaths.remove(path);
            } else {
                // Sends a message with what 0 to the adapter's handler; the selection stays
                // unchanged.
                Message.obtain(parent.adapter.handler, 0).sendToTarget();
            }
        }
    }
}
