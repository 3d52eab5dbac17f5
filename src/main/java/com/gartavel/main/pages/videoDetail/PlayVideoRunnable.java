/*
 * Builds the stream address and starts playback on the activity's player, but only while the
 * weakly held player view still exists.
 */
package com.gartavel.main.pages.videoDetail;

import com.gartavel.global.network.RequestBuilder;
import com.gartavel.main.pages.videoDetail.view.VideoPlayerView;

/**
 * 播放视频
 */
class PlayVideoRunnable implements Runnable {
    final VideoDetailActivity activity;

    PlayVideoRunnable(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VideoPlayerView videoPlayerView = (VideoPlayerView) activity.playerReference.get();
        if (videoPlayerView != null) {
            String url;
            // Without a topic id, request parameters are added to the video info url and the lock
            // state picks the counter flag: lock selected appends op=1&type=2 and sets
            // viewCounted, otherwise op=1&ptype=1 sets playCounted.
            if (activity.topicId == null) {
                url = activity.videoInfo.optString("url");
                url = RequestBuilder.buildUrlWithParams(activity, url);
                if (videoPlayerView.isLockSelected()) {
                    url += "&op=1&type=2";
                    activity.viewCounted = true;
                } else {
                    url += "&op=1&ptype=1";
                    activity.playCounted = true;
                }

            } else {
                // A topic id is used as the address itself, with no parameters added.
                url = activity.topicId;
            }
            activity.playVideo(url, 0);
            activity.libVlc.play();
            // With lock selected, playback is set to half speed after it starts.
            if (videoPlayerView.isLockSelected()) {
                activity.libVlc.setRate(0.5f);
            }
        }
    }

}
