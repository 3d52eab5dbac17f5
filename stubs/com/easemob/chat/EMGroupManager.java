// Stand-in for the Easemob chat SDK's EMGroupManager: the groups the logged-in user takes
// part in, none (the in-process chat service's chats are one-to-one).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {

    private static final EMGroupManager instance = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return instance;
    }

    public List<EMGroup> getAllGroups() {
        return new ArrayList<EMGroup>();
    }
}
