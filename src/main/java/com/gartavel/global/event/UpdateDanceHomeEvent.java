/*
 * Event carrying a user profile that is fixed at construction; receivers read it through getUser.
 */
package com.gartavel.global.event;

import com.gartavel.global.model.UserProfile;

public class UpdateDanceHomeEvent {

    private UserProfile user;

    public UpdateDanceHomeEvent(UserProfile user) {
        this.user = user;
    }

    public UserProfile getUser() {
        return user;
    }
}
