package com.gartavel.dancesquare.pages.friendHome;

import com.gartavel.dancesquare.pages.userHome.UserHomeActivity;

/**
 * Another user's posts: the user home page for the user_id extra, without the send button.
 */
public class FriendHomeActivity extends UserHomeActivity {

    @Override
    protected boolean isOwnProfile() {
        return false;
    }
}
