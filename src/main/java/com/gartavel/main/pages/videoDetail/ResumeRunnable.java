/*
 * Shows the player view's overlay, and expects videoPlayerView to be set when it runs, since there
 * is no null check.
 */
package com.gartavel.main.pages.videoDetail;

class ResumeRunnable implements Runnable {

    final VideoDetailActivity activity;

    ResumeRunnable(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.videoPlayerView.showOverlay();
    }
}
