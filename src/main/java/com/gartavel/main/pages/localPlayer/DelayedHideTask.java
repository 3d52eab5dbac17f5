/*
 * Hide-timer task that moves the actual menu hiding onto the UI thread.
 */
package com.gartavel.main.pages.localPlayer;

class DelayedHideTask implements Runnable {
    final LocalPlayerActivity activity;

    DelayedHideTask(LocalPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new HideControlsOnUiTask(this));
    }
}
