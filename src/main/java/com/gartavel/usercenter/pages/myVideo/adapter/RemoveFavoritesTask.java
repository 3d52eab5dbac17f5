package com.gartavel.usercenter.pages.myVideo.adapter;

import com.gartavel.global.database.DatabaseManager;

/**
 * Removes the given ids from the contact repository, the store loadFavorites reads.
 */
class RemoveFavoritesTask implements Runnable
{
    final VideoAdapter adapter;
    final String[] ids;

    RemoveFavoritesTask(VideoAdapter paramVideoAdapter, String[] paramArrayOfString)
    {
        this.adapter = paramVideoAdapter;
        this.ids = paramArrayOfString;
    }

    public void run()
    {
        DatabaseManager.getInstance().getContactRepository().removeFavorites(this.ids);
    }
}
