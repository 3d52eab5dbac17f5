/*
 * Starts playback once after a delay if a player exists and is idle, then schedules the controls
 * to hide.
 */
package com.gartavel.main.pages.localPlayer;

class ResumePlaybackTask implements Runnable {
    final LocalPlayerActivity activity;

    ResumePlaybackTask(LocalPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.libVlc != null && !activity.libVlc.isPlaying()) {
            activity.libVlc.play();
            activity.scheduleHideControls();
        }
    }
}
