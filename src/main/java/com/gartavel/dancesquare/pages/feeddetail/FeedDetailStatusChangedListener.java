/*
 * Relays each state change of the loading view to the activity's showState method, so the page
 * follows the loader's state transitions.
 */
package com.gartavel.dancesquare.pages.feeddetail;

import com.gartavel.global.view.ViewState;
import com.gartavel.global.view.ViewStateCallback;

class FeedDetailStatusChangedListener implements ViewStateCallback {
    final FeedDetailActivity activity;

    FeedDetailStatusChangedListener(FeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(ViewState viewState) {
        activity.showState(viewState);
    }
}
