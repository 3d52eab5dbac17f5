/*
 * Counterpart of the primary-action handler for a row's like group; it reads the holder from the
 * row's tag when clicked.
 */
package com.gartavel.main.pages.main.adapter;

import android.view.View;

class SecondActionClickListener implements View.OnClickListener {

    final FeedListAdapter owner;
    final View view;
    SecondActionClickListener(FeedListAdapter owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null)
            owner.listener.onSecondaryAction(v, (FeedViewHolder) view.getTag());
    }
}
