package com.gartavel.main.pages.main.adapter;

import android.view.View;

/**
 * Opens the detail screen for the feed id captured when the row was bound.
 */
class OpenDetailClickListener2 implements View.OnClickListener {

    final FeedListAdapter owner;
    final long id;

    OpenDetailClickListener2(FeedListAdapter owner, long id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onClick(View arg0) {
        owner.openDetail(id);
    }

}
