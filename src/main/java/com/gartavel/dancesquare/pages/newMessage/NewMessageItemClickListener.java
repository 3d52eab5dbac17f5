/*
 * Forwards list row clicks, with view, position and id, to the activity, which opens the matching
 * feed detail.
 */
package com.gartavel.dancesquare.pages.newMessage;

import android.view.View;
import android.widget.AdapterView;

class NewMessageItemClickListener implements AdapterView.OnItemClickListener {

    final NewMessageActivity activity;

    NewMessageItemClickListener(NewMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.onFeedItemClick(view, position, id);
    }
}
