// Stand-in for the Easemob chat SDK's CmdMessageBody: the action of a command message (a
// message of type CMD, which raises the cmd broadcast and is not shown as a chat message).
package com.easemob.chat;

public class CmdMessageBody extends MessageBody {

    private final String action;

    public CmdMessageBody(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
