/*
 * Click handler for an entry shown as text only. It passes the entry's id to the adapter's
 * listener, reading the listener when the click happens and doing nothing if it is null.
 */
package com.gartavel.dancesquare.pages.userHome.adapter;

import android.view.View;

import com.gartavel.dancesquare.post.FeedCursor;

class EntryClickListener implements View.OnClickListener {

    final FeedListAdapter adapter;
    final FeedCursor entry;

    EntryClickListener(FeedListAdapter adapter, FeedCursor entry) {

        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemSelected(entry.getId());
        }
    }
}
