/*
 * Shows the selection-limit toast, "最多选择N张图片" with N from the activity's maxCount, when a message
 * with what 0 reaches this handler. Any other message is ignored.
 */
package com.gartavel.dancesquare.pages.feedsend.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.gartavel.global.util.ToastUtil;

import java.lang.ref.WeakReference;

class GridMessageHandler extends Handler {
    /**
     * A weak reference stops a queued message from keeping a finished activity alive; if the
     * activity is gone, the message is dropped.
     */
    private WeakReference activityRef;

    GridMessageHandler(ImageGridActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        ImageGridActivity activity = (ImageGridActivity) activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case 0:
                    ToastUtil.makeText(activity, "最多选择" + activity.maxCount + "张图片", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
