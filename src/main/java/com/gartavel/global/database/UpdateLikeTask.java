/*
 * Applies a like count and liked flag to cached rows through the DatabaseManager singleton,
 * passing the value held in uid as the data_id argument of updateLike.
 */
package com.gartavel.global.database;

final class UpdateLikeTask implements Runnable {

    final long uid;

    final boolean liked;

    final String likeValue;

    UpdateLikeTask(long uid, String likeValue, boolean liked) {
        this.uid = uid;

        this.likeValue = likeValue;

        this.liked = liked;
    }

    @Override
    public void run() {
        ((DatabaseManager) DatabaseManager.getInstance()).getCacheRepository()
                .updateLike(uid, likeValue, liked);
    }
}
