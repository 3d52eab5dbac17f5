/*
 * Handler that turns download status codes into actions on an UpdateManager. Code 1 and code 2
 * clear the started flag and install the APK, and code 3 shows a toast and clears the flag. The
 * segment threads post codes 2 and 3, so this handler moves their results onto the thread whose
 * Looper created it.
 */
package com.gartavel.global.components.download;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.gartavel.global.util.ToastUtil;

import java.lang.ref.WeakReference;

class DownloadHandler extends Handler {
    /**
     * The weak reference keeps queued messages from holding the manager alive; if it has been
     * collected, the message is dropped.
     */
    private WeakReference ownerRef;

    DownloadHandler(UpdateManager manager) {
        this.ownerRef = new WeakReference(manager);
    }

    @Override
    public void handleMessage(Message msg) {
        UpdateManager manager = (UpdateManager) this.ownerRef.get();
        if (manager != null) {
            switch (msg.what) {
                case 1:
                    try {
                        // Unregistering a receiver that is not registered throws
                        // IllegalArgumentException, which is ignored here, so installation still
                        // proceeds.
                        manager.activity.unregisterReceiver(manager.downloadReceiver);
                    } catch (IllegalArgumentException e) {
                        // receiver was not registered for this download
                    }
                    manager.downloadStarted = false;
                    manager.installApk(1);
                    break;

                case 2:
                    // Code 2 comes from RangeDownloader after every segment succeeds. The receiver
                    // is unregistered only when downloadCompleteIntent is set.
                    if (manager.downloadCompleteIntent != null) {
                        manager.activity.unregisterReceiver(manager.downloadReceiver);
                    }
                    manager.downloadStarted = false;
                    manager.installApk(2);
                    break;

                case 3:
                    // Code 3 is posted on any exception in DownloadStarter or RangeDownloader. It
                    // resets downloadStarted so a new download can start.
                    ToastUtil.makeText(manager.activity, "没有sd卡", Toast.LENGTH_SHORT).show();
                    manager.downloadStarted = false;
                    break;
            }
        }
    }
}
