/*
 * Runnable that looks up the user whose id is the session uid in the local user store, and assigns
 * the record found to the dance home fragment's currentUser field.
 */
package com.gartavel.main.pages.main.fragment;

import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.database.UserDao;
import com.gartavel.global.session.AppSession;

class DanceHomeLoadTask implements Runnable {

    final DanceHomeFragment fragment;

    DanceHomeLoadTask(DanceHomeFragment danceHomeFragment) {
        fragment = danceHomeFragment;
    }

    @Override
    public void run() {
        UserDao userDao = DatabaseManager.getInstance().getUserRepository();
        fragment.currentUser = userDao.loadUser(Long.valueOf(AppSession.getInstance().getUid()));
    }
}
