/*
 * Passes each loading-view state change to applyLoadState, which turns it into the action bar
 * title.
 */
package com.gartavel.main.pages.main.fragment.base;

import com.gartavel.global.view.ViewState;
import com.gartavel.global.view.ViewStateCallback;

class VideoGroupStatusListener implements ViewStateCallback {
    final BaseVideoGroupListFragment fragment;

    VideoGroupStatusListener(BaseVideoGroupListFragment baseVideoListFragment) {
        this.fragment = baseVideoListFragment;
    }

    @Override
    public void onStateChanged(ViewState newState) {
        fragment.applyLoadState(newState);
    }
}
