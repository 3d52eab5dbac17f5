/*
 * On a TaskRunner thread, deletes the cached rows of one page, url, uid and data_id whose param is
 * "1" through the DatabaseManager singleton, turning the long data id into text to match the
 * data_id column.
 */
package com.gartavel.global.database;

final class DeleteByDataIdTask implements Runnable {

    final String page;

    final String url;

    final long uid;

    final long dataId;

    DeleteByDataIdTask(String page, String url, long uid, long dataId) {
        this.page = page;

        this.url = url;

        this.uid = uid;

        this.dataId = dataId;
    }

    @Override
    public void run() {
        (DatabaseManager.getInstance().getCacheRepository())
                .deleteByDataId(page, url, uid, String.valueOf(dataId), "1");
    }
}
