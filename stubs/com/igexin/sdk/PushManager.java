// Stand-in for the Getui push SDK's PushManager: initialize keeps the app context;
// sendFeedbackMessage reports whether the service was initialized. Nothing more: pushes reach the
// app as the broadcast its PushReceiver handles (the manifest's action
// "com.igexin.sdk.action.gartavel", extras "action" 10001 + "payload", "taskid", "messageid").
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager instance = new PushManager();

    private Context context;

    public static PushManager getInstance() {
        return instance;
    }

    public synchronized void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return this.context != null;
    }
}
