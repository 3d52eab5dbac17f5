/*
 * Can run on any thread and posts a HideLoadingRunnable to the UI thread, passing itself so that
 * runnable can reach the activity.
 */
package com.gartavel.main.pages.videoDetail;

class PostRunnable implements Runnable {

    final VideoDetailActivity activity;

    PostRunnable(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new HideLoadingRunnable(this));

    }

}
