/*
 * Opens the detail screen for the feed id captured at construction, through the adapter's
 * openDetail, with no listener check.
 */
package com.gartavel.main.pages.main.adapter;

import android.view.View;

class OpenDetailClickListener implements View.OnClickListener {

    final FeedListAdapter owner;
    final long id;

    OpenDetailClickListener(FeedListAdapter owner, long id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        owner.openDetail(id);
    }

}
