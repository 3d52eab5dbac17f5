/*
 * Deletes every content_cache row of one page, url, uid and data_id, whatever its param, through
 * the repository it was given rather than through the DatabaseManager singleton.
 */
package com.gartavel.global.database;

import android.database.sqlite.SQLiteDatabase;

class DeleteCacheTask implements Runnable {

    final ContentCacheRepository repository;

    final String page;

    final String url;

    final long uid;

    final String dataId;

    DeleteCacheTask(ContentCacheRepository repository, String page, String url, long uid, String dataId) {
        this.repository = repository;

        this.page = page;

        this.url = url;

        this.uid = uid;

        this.dataId = dataId;
    }

    @Override
    public void run() {
        String sql = "delete from content_cache WHERE  page = ? and url = ? and uid = ?  and data_id = ? ";
        // getDatabase is protected, but this task can call it because it lives in the repository's
        // package.
        SQLiteDatabase db = repository.getDatabase();
        db.execSQL(sql, new Object[]{page, url, uid, dataId});
    }
}
