/*
 * Passes each view state change it receives, unchanged, to the dance home fragment's showStatus.
 */
package com.gartavel.main.pages.main.fragment;

import com.gartavel.global.view.ViewState;
import com.gartavel.global.view.ViewStateCallback;

class DanceHomeViewStateListener implements ViewStateCallback {

    final DanceHomeFragment fragment;

    DanceHomeViewStateListener(DanceHomeFragment danceHomeFragment) {
        fragment = danceHomeFragment;
    }

    @Override
    public void onStateChanged(ViewState state) {
        fragment.showStatus(state);
    }
}
