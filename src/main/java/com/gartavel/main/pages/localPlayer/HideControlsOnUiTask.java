/*
 * Hides the player menus on the UI thread, doing nothing if the player view is unset.
 */
package com.gartavel.main.pages.localPlayer;

class HideControlsOnUiTask implements Runnable {
    final DelayedHideTask task;

    HideControlsOnUiTask(DelayedHideTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.videoPlayerView != null) {
            task.activity.videoPlayerView.hideMenus();
        }
    }
}
