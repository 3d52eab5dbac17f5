/*
 * Broadcast receiver that reacts to a download broadcast by asking the owning UpdateManager to
 * check the download status.
 */
package com.gartavel.global.components.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gartavel.global.util.Logger;

class DownloadCompleteReceiver extends BroadcastReceiver {
    final UpdateManager manager;

    DownloadCompleteReceiver(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The id defaults to 0 when the extra is missing. It is only logged, and the status check
        // runs regardless of which download fired.
        long downloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
        Logger.log("intent", downloadID + "");
        manager.checkDownloadStatus();
    }
}
