/*
 * Runnable that deletes the given video ids through the video repository;
 * VideoAdapter.deleteSelected starts it when called with type 0.
 */
package com.gartavel.usercenter.pages.myVideo.adapter;

import com.gartavel.global.database.DatabaseManager;

class DeleteVideosTask implements Runnable
{
    final VideoAdapter adapter;
    final String[] ids;

    DeleteVideosTask(VideoAdapter adapter, String[] ids)
    {
        this.adapter = adapter;
        this.ids = ids;
    }

    public void run()
    {
        DatabaseManager.getInstance().getVideoRepository().delete(this.ids);
    }
}
