/*
 * On a play tap, notifies the player view's callback if one is set, then always clears the
 * surface's background; the surface must not have been released yet, since release sets it to
 * null.
 */
package com.gartavel.main.pages.videoDetail.view;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final VideoPlayerView playerView;
    PlayClickListener(VideoPlayerView playerView){
        this.playerView = playerView;
    }
    @Override
    public void onClick(View view){
        if (this.playerView.videoPlayerListener != null) {
            this.playerView.videoPlayerListener.playStart(view);
        }

        this.playerView.playerView.setBackgroundDrawable(null);
    }
}
