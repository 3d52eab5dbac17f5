// Stand-in for the Getui push SDK's PushManager: initialize keeps the app context and gives
// this install a client id; sendFeedbackMessage keeps each feedback (task id, message id,
// action id) and reports whether the service was initialized. Nothing more: pushes reach the
// app as the broadcast its PushReceiver handles (the manifest's action
// "com.igexin.sdk.action.gartavel", extras "action" 10001 + "payload", "taskid", "messageid").
package com.igexin.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PushManager {

    private static final PushManager instance = new PushManager();

    private Context context;
    private String clientId;
    private final List<String[]> feedbacks = new ArrayList<String[]>();

    public static PushManager getInstance() {
        return instance;
    }

    public synchronized void initialize(Context context) {
        this.context = context.getApplicationContext();
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    /** The client id initialize gave, or null before it. */
    public synchronized String getClientid(Context context) {
        return clientId;
    }

    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        feedbacks.add(new String[]{taskId, messageId, String.valueOf(actionId)});
        return this.context != null;
    }

    /** The feedbacks sent so far, each {task id, message id, action id}. */
    public synchronized List<String[]> getFeedbacks() {
        return new ArrayList<String[]>(feedbacks);
    }
}
