/*
 * Restarts playback at a dragged position. It clears loadingStarted, reopens the topic id or else
 * the video info url, starts playing, then seeks libVlc to the position.
 */
package com.gartavel.main.pages.videoDetail;

/**
 * 视频播放拖曳事件
 */
class SeekRunnable implements Runnable {

    final VideoDetailActivity activity;

    final int position;

    SeekRunnable(VideoDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.loadingStarted = false;
        String path = activity.topicId != null ? activity.topicId : activity.videoInfo.optString("url");
        activity.playVideo(path, this.position);
        activity.libVlc.play();
        activity.libVlc.setTime(position);

    }
}
