/*
 * Hides the player's menus on the UI thread, reaching the activity through the PostRunnable that
 * created it; it does nothing once the weakly held player view is gone.
 */
package com.gartavel.main.pages.videoDetail;

import com.gartavel.main.pages.videoDetail.view.VideoPlayerView;

class HideLoadingRunnable implements Runnable {

    final PostRunnable parent;

    HideLoadingRunnable(PostRunnable postRunnable) {
        this.parent = postRunnable;
    }

    @Override
    public void run() {
        VideoPlayerView videoPlayerView = (VideoPlayerView) parent.activity.playerReference.get();
        if (videoPlayerView != null) {
            videoPlayerView.hideMenus();
        }
    }
}
