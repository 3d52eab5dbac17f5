/*
 * Handles the retry button of the upload error dialog: it closes the task's error dialog and posts
 * a NeedRetry upload event on the default EventBus for subscribers to act on.
 */
package com.gartavel.global.uploadservice;

import android.view.View;

import com.gartavel.global.dialog.ClickCallback;
import com.gartavel.global.event.UpLoadEvent;

import de.greenrobot.event.EventBus;

class RetryClickListener implements ClickCallback {
    final UploadTask task;

    RetryClickListener(UploadTask task) {
        this.task = task;
    }

    @Override
    public void onAction(View view) {
        task.errorDialog.dismiss();
        UpLoadEvent upLoadEvent = new UpLoadEvent(UpLoadEvent.Style.NeedRetry);
        EventBus.getDefault().post(upLoadEvent);
    }
}
