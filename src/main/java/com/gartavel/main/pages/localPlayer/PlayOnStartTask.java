/*
 * Background start: rebuilds the player at position 0, plays, and halves the rate when the lock
 * control is selected.
 */
package com.gartavel.main.pages.localPlayer;

class PlayOnStartTask implements Runnable {
    final LocalPlayerActivity activity;

    PlayOnStartTask(LocalPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startPlayback(activity.videoUrl, 0);
        activity.libVlc.play();
        // trigger slow mode
        if (activity.videoPlayerView.isLockSelected()) {
            activity.libVlc.setRate(0.5f);
        }
    }
}
