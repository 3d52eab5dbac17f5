// Stand-in for the Easemob chat SDK's EMGroup: a group chat, known by its id (kept as the
// contact's username); its name is the inherited nick.
package com.easemob.chat;

public class EMGroup extends EMContact {

    public EMGroup(String groupId) {
        super(groupId);
    }

    public String getGroupId() {
        return username;
    }
}
