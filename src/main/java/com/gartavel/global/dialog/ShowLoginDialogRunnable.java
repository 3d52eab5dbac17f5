package com.gartavel.global.dialog;

/**
 * Opens the login dialog over LogoutActivity; a successful login finishes the activity.
 */
class ShowLoginDialogRunnable implements Runnable {
    final LogoutActivity activity;

    ShowLoginDialogRunnable(LogoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new LoginDialog(activity, new LogoutFinishCallback(activity)).show();
    }
}
