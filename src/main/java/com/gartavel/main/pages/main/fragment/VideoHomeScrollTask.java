/*
 * Delayed task that puts the video home scroll view into its refreshing state after cached content
 * is shown.
 */
package com.gartavel.main.pages.main.fragment;

class VideoHomeScrollTask implements  Runnable {
    final VideoHomeFragment fragment;

    VideoHomeScrollTask(VideoHomeFragment videoHomeFragment) {
        fragment = videoHomeFragment;
    }

    @Override
    public void run() {
        fragment.scrollView.setRefreshing();
    }
}
