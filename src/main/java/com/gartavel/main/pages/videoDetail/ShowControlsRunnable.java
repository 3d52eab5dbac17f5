/*
 * Calls releasePlayer on the weakly held player view if it still exists; nothing happens once the
 * view has been collected.
 */
package com.gartavel.main.pages.videoDetail;

import com.gartavel.main.pages.videoDetail.view.VideoPlayerView;

class ShowControlsRunnable implements Runnable {

    final VideoDetailActivity activity;

    ShowControlsRunnable(VideoDetailActivity activity) {
        this.activity = activity;

    }

    @Override
    public void run() {
        VideoPlayerView videoPlayerView = (VideoPlayerView) activity.playerReference.get();
        if (videoPlayerView != null) {
            videoPlayerView.releasePlayer();
        }
    }
}
