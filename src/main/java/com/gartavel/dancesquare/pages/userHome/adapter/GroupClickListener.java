/*
 * Click handler for an entry shown with images. It forwards the entry's id to the adapter's
 * listener, if one is set when the click happens.
 */
package com.gartavel.dancesquare.pages.userHome.adapter;

import android.view.View;

import com.gartavel.dancesquare.post.FeedCursor;

class GroupClickListener implements View.OnClickListener {

    final FeedListAdapter adapter;
    final FeedCursor entry;

    GroupClickListener(FeedListAdapter adapter, FeedCursor entry) {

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
