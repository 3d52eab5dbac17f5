/*
 * Runnable that passes the given user profile to the cache repository's updateUserProfile, along
 * with the dance home tag and the "/feed/list.do" path.
 */
package com.gartavel.main.pages.main.fragment;

import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.model.UserProfile;

class UserCenterFeedTask
        implements Runnable {
    final UserCenterHomeFragment fragment;
    final UserProfile request;

    UserCenterFeedTask(UserCenterHomeFragment userCenterHomeFragment, UserProfile profile) {
        fragment = userCenterHomeFragment;
        request = profile;
    }

    @Override
    public void run() {
        DatabaseManager.getInstance().getCacheRepository().updateUserProfile(DanceHomeFragment.TAG, request, "/feed/list.do");
    }
}
