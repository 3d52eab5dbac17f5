// Stand-in for the Easemob chat SDK's EMConnectionListener: told when the in-process chat
// service connects (after a login) or drops the connection (see
// EMChatManager.deliverDisconnect). Called off the UI thread.
package com.easemob;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
