/*
 * Runnable that ConnectionStateListener posts to the UI thread when the chat connection comes up.
 */
package com.gartavel.main.pages.main;

class ConnectedRunnable implements Runnable {

    final ConnectionStateListener connectionListener;

    ConnectedRunnable(ConnectionStateListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    @Override
    public void run() {

    }
}
