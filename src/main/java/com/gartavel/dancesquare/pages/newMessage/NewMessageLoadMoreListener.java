/*
 * Calls the activity's loadMore whenever the list footer asks for the next page of notices.
 */
package com.gartavel.dancesquare.pages.newMessage;

import com.gartavel.global.view.FooterAutoLoadListener;

class NewMessageLoadMoreListener implements FooterAutoLoadListener {

    final NewMessageActivity activity;

    NewMessageLoadMoreListener(NewMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterLoad() {
        activity.loadMore();
    }
}
