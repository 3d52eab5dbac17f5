/*
 * Seeks by rebuilding the player from videoUrl, clearing isStarting, playing, then setting the
 * time to the target position.
 */
package com.gartavel.main.pages.localPlayer;

class SeekPlaybackTask implements Runnable {
    final LocalPlayerActivity activity;
    final int position;

    SeekPlaybackTask(LocalPlayerActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.isStarting = false;
        activity.startPlayback(activity.videoUrl, position);
        activity.libVlc.play();
        activity.libVlc.setTime(position);
    }
}
