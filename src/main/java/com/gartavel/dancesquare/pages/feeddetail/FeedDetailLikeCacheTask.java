/*
 * Stores the activity's like total and a liked flag for its feed in the content cache; liked is
 * true after a like and false after a cancel.
 */
package com.gartavel.dancesquare.pages.feeddetail;

import com.gartavel.global.database.DatabaseManager;

class FeedDetailLikeCacheTask implements Runnable {
    final FeedDetailActivity activity;
    final boolean liked;

    FeedDetailLikeCacheTask(FeedDetailActivity activity, boolean liked) {
        this.activity = activity;
        this.liked = liked;
    }

    @Override
    public void run() {
        DatabaseManager.getInstance().getCacheRepository().updateLike(activity.feedId, activity.likeTotal, liked);
    }
}
