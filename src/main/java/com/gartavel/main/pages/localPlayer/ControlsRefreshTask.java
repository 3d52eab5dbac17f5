/*
 * Shows the player's overlay; posted to the UI thread when startPlayback fails.
 */
package com.gartavel.main.pages.localPlayer;

class ControlsRefreshTask implements Runnable {

    final LocalPlayerActivity activity;

    ControlsRefreshTask(LocalPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.videoPlayerView.showOverlay();
    }
}
