/*
 * Download listener attached to the update dialog: when the download finishes it zeroes the stored
 * last-update time, closes MainActivity and ends the process.
 */
package com.gartavel.main.pages.main;

import com.gartavel.global.components.download.DownloadCallback;
import com.gartavel.global.session.AppSession;

class ExitCallback implements DownloadCallback {

    final MainActivity activity;

    ExitCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        AppSession.getInstance().setLastAppUpdateTime(0L);
        activity.finish();
        System.exit(0);
    }
}
