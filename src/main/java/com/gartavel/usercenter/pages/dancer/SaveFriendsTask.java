/*
 * Runnable that stores a fetched friend list by replacing everything in the download repository
 * with it; parseFriends starts it through TaskRunner.
 */
package com.gartavel.usercenter.pages.dancer;

import com.gartavel.global.database.DatabaseManager;

import java.util.List;

class SaveFriendsTask implements Runnable {
    final DancersActivity activity;
    final List contacts;

    SaveFriendsTask(DancersActivity activity, List list) {
        this.activity = activity;
        this.contacts = list;
    }

    public void run() {
        DatabaseManager.getInstance().getDownloadRepository().replaceAll(contacts);
    }
}
