/*
 * Toggles one row's selection when its check box is tapped. It updates the view, the bound
 * VideoItem and the adapter's selectedIds directly, without a rebind, and then reports the new
 * counts.
 */
package com.gartavel.usercenter.pages.myVideo.adapter;

import android.view.View;

class SelectClickListener implements View.OnClickListener
{
    final VideoAdapter adapter;
    final ViewHolder holder;

    SelectClickListener(VideoAdapter adapter, ViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }
    public void onClick(View view)
    {
        // Leaving bulk mode makes later rebinds follow each item's own flag instead of forcing all
        // rows on or off.
        this.adapter.selectMode = SelectMode.NONE;
        Object videoId = view.getTag();
        if (view.isSelected()) {
            this.holder.item.setSelected(false);
            view.setSelected(false);
            this.adapter.selectedIds.remove(videoId);
        }else {
            this.holder.item.setSelected(true);
            this.adapter.selectedIds.add(videoId.toString());
            view.setSelected(true);
        }
        this.adapter.selectionListener.onSelectionChanged(this.adapter.selectedIds.size(), this.adapter.videos.size(), this.adapter.selectMode);
    }
}
