/*
 * Timer task that clears MainActivity's exitPending, ending the window for a second back press.
 */
package com.gartavel.main.pages.main;

import java.util.TimerTask;

class ExitResetTask extends TimerTask {

    final MainActivity activity;

    ExitResetTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
