/*
 * Handler bound to the looper of the thread that creates it; a message with what 1 triggers
 * refreshList, and other codes are ignored. It reaches the activity through a weak reference, so
 * pending messages don't keep the activity alive.
 */
package com.gartavel.global.components.downloads.pages;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class UpdateHandler extends Handler {
    private WeakReference activityRef;

    UpdateHandler(VideoDownloadListActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        VideoDownloadListActivity activity = (VideoDownloadListActivity) activityRef
                .get();
        // the activity may already have been collected
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                activity.refreshList();
                break;
        }
    }

}
