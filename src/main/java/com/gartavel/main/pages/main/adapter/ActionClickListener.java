/*
 * Sends a feed row's primary-action click to the adapter's listener.
 */
package com.gartavel.main.pages.main.adapter;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final FeedListAdapter owner;
    final View view;

    ActionClickListener(FeedListAdapter owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The holder is read from the row's tag at click time, so a recycled row reports the feed
        // it shows now.
        if (owner.listener != null)
            owner.listener.onPrimaryAction(v, (FeedViewHolder) view.getTag());
    }
}
