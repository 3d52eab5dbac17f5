/*
 * Runnable posted on the UI thread after a chat disconnect, holding the listener and the SDK error
 * code it reported.
 */
package com.gartavel.main.pages.main;

class DisconnectedRunnable implements Runnable {

    final ConnectionStateListener listener;
    final int errorCode;

    DisconnectedRunnable(ConnectionStateListener listener, int errorCode) {
        this.listener = listener;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (errorCode == -1023 || errorCode != -1014) {
        }
    }
}
