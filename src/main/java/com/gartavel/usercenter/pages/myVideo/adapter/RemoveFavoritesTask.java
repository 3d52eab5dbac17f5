/*
 * Runnable that removes the given video ids from the contact repository's favourites;
 * VideoAdapter.deleteSelected starts it for any delete type other than 0.
 */
package com.gartavel.usercenter.pages.myVideo.adapter;

import com.gartavel.global.database.DatabaseManager;

class RemoveFavoritesTask implements Runnable
{
    final VideoAdapter adapter;
    final String[] ids;

    RemoveFavoritesTask(VideoAdapter adapter, String[] ids)
    {
        this.adapter = adapter;
        this.ids = ids;
    }

    public void run()
    {
        DatabaseManager.getInstance().getContactRepository().removeFavorites(this.ids);
    }
}
