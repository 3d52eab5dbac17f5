/*
 * Passes every state change of the loading view to the activity's showState, so the page reflects
 * that state.
 */
package com.gartavel.dancesquare.pages.newMessage;

import com.gartavel.global.view.ViewState;
import com.gartavel.global.view.ViewStateCallback;

class NewMessageStatusListener implements ViewStateCallback {

    final NewMessageActivity activity;

    NewMessageStatusListener(NewMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(ViewState newStatus) {
        activity.showState(newStatus);
    }
}
