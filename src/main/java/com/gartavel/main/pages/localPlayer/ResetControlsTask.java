/*
 * Resets the player view's controls after the LibVLC instance has been released.
 */
package com.gartavel.main.pages.localPlayer;

class ResetControlsTask implements Runnable {
    final LocalPlayerActivity activity;

    ResetControlsTask(LocalPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.videoPlayerView.releasePlayer();
    }
}
