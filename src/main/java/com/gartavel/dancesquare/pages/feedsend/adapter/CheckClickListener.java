/*
 * Toggles a photo's selection when its overlay is tapped, keeping the item's flag, the checkbox,
 * the thumbnail tint, the adapter's selectedCount and its selectedPaths in step. Below maxSelect
 * any item flips. At or above maxSelect only a selected item can be cleared, and an unselected one
 * sends what 0 to the adapter's handler instead. The listener hears the new count before the path
 * list changes.
 */
package com.gartavel.dancesquare.pages.feedsend.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Message;
import android.view.View;

import com.gartavel.R;
import com.gartavel.dancesquare.pages.feedsend.model.ImageItem;

class CheckClickListener implements View.OnClickListener {

    final PhotoSelectAdapter adapter;
    final int position;
    final ImageItem item;
    final SelectHolder holder;

    CheckClickListener(PhotoSelectAdapter adapter, int position, ImageItem item, SelectHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The path is read from the list at the stored position, while the flag flips on the item
        // captured at bind time; both are the same object while the list is unchanged.
        ImageItem currentItem = (ImageItem) adapter.items.get(position);
        String path = currentItem.path;
        // Example with maxSelect 9: at count 8, selecting makes 9, and a further tap on an
        // unselected item falls to the branch below.
        if (adapter.selectedCount < adapter.maxSelect) {
            item.selected = !item.selected;
            if (item.selected) {
                holder.checkBox.setSelected(true);
                // DST_OUT with the selected colour matches what PhotoSelectAdapter applies when
                // binding a selected item, so the look survives recycling.
                holder.thumbnail.setColorFilter(adapter.activity.getResources().getColor(R.color.com_facebook_disable), PorterDuff.Mode.DST_OUT);
                adapter.selectedCount++;
                if (adapter.listener != null) {
                    adapter.listener.onSelectionChanged(adapter.selectedCount);
                }

                adapter.selectedPaths.add(path);
            } else if (!item.selected) {
                holder.checkBox.setSelected(false);
                // A white DST_OVER filter is the unselected look, the same one getView applies.
                holder.thumbnail.setColorFilter(Color.WHITE, PorterDuff.Mode.DST_OVER);
                adapter.selectedCount--;
                if (adapter.listener != null) {
                    adapter.listener.onSelectionChanged(adapter.selectedCount);
                }

                adapter.selectedPaths.remove(path);
            }
        } else if (adapter.selectedCount >= adapter.maxSelect) {
            // at the limit: a selected item may still be deselected, otherwise notify the handler
            if (item.selected == true) {
                // A selected item is cleared even at the limit, bringing the count back below
                // maxSelect.
                item.selected = item.selected ? false : true;
                holder.checkBox.setSelected(false);
                holder.thumbnail.setColorFilter(Color.WHITE, PorterDuff.Mode.DST_OVER);
                adapter.selectedCount--;
                if (adapter.listener != null) {
                    adapter.listener.onSelectionChanged(adapter.selectedCount);
                }

                adapter.selectedPaths.remove(path);
            } else {
                // Sends a message with what 0 to the adapter's handler; the selection stays
                // unchanged.
                Message.obtain(adapter.handler, 0).sendToTarget();
            }
        }
    }
}
