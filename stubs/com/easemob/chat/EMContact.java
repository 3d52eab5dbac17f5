// Stand-in for the Easemob chat SDK's EMContact: a chat account name with a display nick.
// The app's ContactEntry and DancerMessage extend it.
package com.easemob.chat;

public class EMContact {

    protected String username;
    protected String nick;

    public EMContact() {
    }

    public EMContact(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick;
    }
}
