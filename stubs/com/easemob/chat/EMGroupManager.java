// Stand-in for the Easemob chat SDK's EMGroupManager: the groups the logged-in user takes
// part in. The in-process chat service learns a group when a group-chat message for it
// arrives (EMChatManager.deliverIncoming).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {

    private static final EMGroupManager instance = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return instance;
    }

    /** A copy of the logged-in user's groups (empty when nobody is logged in). */
    public List<EMGroup> getAllGroups() {
        return new ArrayList<EMGroup>(EMChatManager.getInstance().currentGroups());
    }
}
