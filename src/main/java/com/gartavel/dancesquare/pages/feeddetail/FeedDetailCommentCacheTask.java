/*
 * Writes the activity's feed id and comment total to the content cache; both are read when the
 * task runs, not when it is created.
 */
package com.gartavel.dancesquare.pages.feeddetail;

import com.gartavel.global.database.DatabaseManager;

class FeedDetailCommentCacheTask implements Runnable {
    final FeedDetailActivity activity;

    FeedDetailCommentCacheTask(FeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DatabaseManager.getInstance().getCacheRepository().updateComment(activity.feedId, activity.commentTotal);
    }
}
