/*
 * Puts the saved position on the player view's progress, then binds the view to the activity's
 * libVlc instance; videoPlayerView must be set before this runs.
 */
package com.gartavel.main.pages.videoDetail;

/**
 * 初始化播放器
 */
class SetupPlayerRunnable implements Runnable {

    final VideoDetailActivity activity;

    final int position;

    SetupPlayerRunnable(VideoDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.videoPlayerView.setProgress(this.position);
        activity.videoPlayerView.setUp(activity.libVlc);

    }
}
