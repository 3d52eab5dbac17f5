/*
 * Receives chat-server connection events and forwards each one to MainActivity's UI thread as a
 * runnable; a disconnect carries its error code along.
 */
package com.gartavel.main.pages.main;

import com.easemob.EMConnectionListener;

class ConnectionStateListener implements EMConnectionListener {

    final MainActivity activity;

    ConnectionStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        activity.runOnUiThread(new ConnectedRunnable(this));
    }

    @Override
    public void onDisconnected(int error) {
        activity.runOnUiThread(new DisconnectedRunnable(this, error));
    }
}
