/*
 * Sends a delete click for one feed id, fixed at construction, to the adapter's listener; nothing
 * happens while no listener is set.
 */
package com.gartavel.main.pages.main.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final FeedListAdapter owner;
    final long id;

    DeleteClickListener(FeedListAdapter owner, long id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onDelete(id);
        }
    }
}
