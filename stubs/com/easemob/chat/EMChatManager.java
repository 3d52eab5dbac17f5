// Stand-in for the Easemob chat SDK's EMChatManager: an in-process chat service and store.
// - login is a sign-in service: any non-empty user name and password succeed; it runs on the
//   service's worker thread, which then calls the connection listeners' onConnected and the
//   callback (onSuccess, or onError for empty credentials), as the SDK calls back off the UI
//   thread. logout ends the session at once.
// - Conversations and their messages are kept in memory per user name, for as long as the
//   process lives (a new Application object counts as a new process and starts empty).
// - sendMessage stores the message in the logged-in user's conversation with its receiver and
//   marks it sent (SUCCESS) on the worker thread, or FAIL when not connected.
// - The service's own server side has three entries: deliverIncoming(EMMessage) stores a
//   received message (unread) and raises the ordered new-message broadcast (or the cmd
//   broadcast for a CMD message), deliverAck(from, msgId) raises the ack broadcast, and
//   deliverDisconnect(error) drops the connection and tells the connection listeners.
//   Broadcasts carry the extras "msgid", "from" and "type" (cmd also "action"); they are held
//   until EMChat.setAppInited, then sent one at a time. A new-message broadcast held so, or one
//   that no app receiver aborts (it reaches the service's own lowest-priority receiver), gets a
//   notification built with the options' OnMessageNotifyListener and OnNotificationClickListener
//   (while showNotificationInBackgroud is on); activityResumed clears it.
package com.easemob.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class EMChatManager {

    /** onError code of a login with an empty user name or password. */
    public static final int ERROR_INVALID_CREDENTIALS = -1;
    /** onError code of a send while not connected. */
    public static final int ERROR_NOT_CONNECTED = -2;

    private static final String NEW_MESSAGE_ACTION = "com.easemob.chat.action.NEW_MESSAGE";
    private static final String ACK_MESSAGE_ACTION = "com.easemob.chat.action.ACK_MESSAGE";
    private static final String CMD_MESSAGE_ACTION = "com.easemob.chat.action.CMD_MESSAGE";
    private static final String INCOMING_VOICE_CALL_ACTION = "com.easemob.chat.action.INCOMING_VOICE_CALL";
    private static final int NOTIFICATION_ID = 341;
    private static final String NOTIFICATION_CHANNEL = "chat";

    private static final EMChatManager instance = new EMChatManager();

    /** The service's worker thread: logins, sends and disconnects run and call back here. */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "chat-service");
            thread.setDaemon(true);
            return thread;
        }
    });

    private Context context;
    private EMChatOptions options = new EMChatOptions();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private final Map<String, Hashtable<String, EMConversation>> conversationsByUser = new HashMap<String, Hashtable<String, EMConversation>>();
    private String currentUser;
    private boolean connected;
    private boolean appInited;
    private final List<Intent> heldBroadcasts = new ArrayList<Intent>();
    private final Set<String> notifiedFrom = new HashSet<String>();
    private int notifiedCount;

    public static EMChatManager getInstance() {
        return instance;
    }

    synchronized void init(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (appContext == this.context) {
            return;
        }
        // A new application object is a new process: the in-memory service starts empty.
        this.context = appContext;
        options = new EMChatOptions();
        connectionListeners.clear();
        conversationsByUser.clear();
        currentUser = null;
        connected = false;
        appInited = false;
        heldBroadcasts.clear();
        notifiedFrom.clear();
        notifiedCount = 0;
        IntentFilter filter = new IntentFilter(NEW_MESSAGE_ACTION);
        filter.setPriority(IntentFilter.SYSTEM_LOW_PRIORITY);
        BroadcastReceiver receiver = new UnconsumedMessageReceiver();
        if (Build.VERSION.SDK_INT >= 33) {
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(receiver, filter);
        }
    }

    public EMChatOptions getChatOptions() {
        return options;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    // ---------------------------------------------------------------- session

    public void login(final String username, final String password, final EMCallBack callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    callback.onError(ERROR_INVALID_CREDENTIALS, "invalid user name or password");
                    return;
                }
                synchronized (EMChatManager.this) {
                    currentUser = username;
                    connected = true;
                }
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
                callback.onSuccess();
            }
        });
    }

    public synchronized void logout() {
        currentUser = null;
        connected = false;
        clearNotification();
    }

    /** The logged-in user name, or null. */
    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    // ---------------------------------------------------------------- conversations

    /** A copy of the logged-in user's conversations by peer name. */
    public synchronized Hashtable<String, EMConversation> getAllConversations() {
        return new Hashtable<String, EMConversation>(conversationsOf(currentUser));
    }

    /** The logged-in user's conversation with that peer, made empty if there is none. */
    public synchronized EMConversation getConversation(String username) {
        return conversation(currentUser, username);
    }

    public boolean deleteConversation(String username) {
        return deleteConversation(username, false);
    }

    public synchronized boolean deleteConversation(String username, boolean isGroup) {
        return conversationsOf(currentUser).remove(username) != null;
    }

    /** The logged-in user's message with that id, in any conversation, or null. */
    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation conversation : conversationsOf(currentUser).values()) {
            EMMessage message = conversation.getMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /**
     * Stores the message in the conversation with its receiver, from the logged-in user, and
     * marks it sent on the worker thread (FAIL and onError when not connected). The callback
     * may be null.
     */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        final String user;
        synchronized (this) {
            user = currentUser;
            message.setFrom(user);
            message.direct = EMMessage.Direct.SEND;
            message.status = EMMessage.Status.INPROGRESS;
            conversation(user, message.getTo()).addMessage(message);
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                boolean sent;
                synchronized (EMChatManager.this) {
                    sent = connected && user != null && user.equals(currentUser);
                }
                message.status = sent ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
                if (callback != null) {
                    if (sent) {
                        callback.onSuccess();
                    } else {
                        callback.onError(ERROR_NOT_CONNECTED, "not connected");
                    }
                }
            }
        });
    }

    public String getNewMessageBroadcastAction() {
        return NEW_MESSAGE_ACTION;
    }

    public String getAckMessageBroadcastAction() {
        return ACK_MESSAGE_ACTION;
    }

    public String getCmdMessageBroadcastAction() {
        return CMD_MESSAGE_ACTION;
    }

    public String getIncomingVoiceCallBroadcastAction() {
        return INCOMING_VOICE_CALL_ACTION;
    }

    /** An app screen came to the front: the new-message notification is cleared. */
    public synchronized void activityResumed() {
        clearNotification();
    }

    // ---------------------------------------------------------------- the service's server side

    /**
     * A message arrives for its receiver (getTo(); the logged-in user when unset). It is stored
     * as an unread RECEIVE message (a file body gets a local path under the app's files dir to
     * download to), and, when the receiver is logged in, the ordered new-message broadcast is
     * raised. A CMD message is not stored and raises the cmd broadcast instead.
     */
    public void deliverIncoming(EMMessage message) {
        Intent intent;
        synchronized (this) {
            String owner = message.getTo() == null ? currentUser : message.getTo();
            message.setReceipt(owner);
            message.direct = EMMessage.Direct.RECEIVE;
            message.status = EMMessage.Status.SUCCESS;
            if (owner == null) {
                return;
            }
            if (message.getType() == EMMessage.Type.CMD) {
                intent = new Intent(CMD_MESSAGE_ACTION);
                MessageBody body = message.getBody();
                intent.putExtra("action", body instanceof CmdMessageBody ? ((CmdMessageBody) body).getAction() : null);
            } else {
                MessageBody body = message.getBody();
                if (body instanceof FileMessageBody && ((FileMessageBody) body).localUrl == null && context != null) {
                    FileMessageBody fileBody = (FileMessageBody) body;
                    File dir = new File(context.getFilesDir(), "chat");
                    fileBody.localUrl = new File(dir, message.getMsgId() + "_" + fileBody.fileName).getPath();
                }
                message.unread = true;
                conversation(owner, message.conversationName()).addMessage(message);
                intent = new Intent(NEW_MESSAGE_ACTION);
            }
            if (!owner.equals(currentUser) || !connected) {
                return;
            }
            intent.putExtra("msgid", message.getMsgId());
            intent.putExtra("from", message.getFrom());
            intent.putExtra("type", message.getType().ordinal());
        }
        broadcast(intent);
    }

    /** The peer "from" has read the logged-in user's message msgId: the ack broadcast. */
    public void deliverAck(String from, String msgId) {
        Intent intent = new Intent(ACK_MESSAGE_ACTION);
        intent.putExtra("msgid", msgId);
        intent.putExtra("from", from);
        broadcast(intent);
    }

    /**
     * The server drops the connection with that error (e.g. -1014 conflict: the account logged
     * in elsewhere, -1023 account removed); the listeners hear it on the worker thread.
     */
    public void deliverDisconnect(final int error) {
        synchronized (this) {
            connected = false;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onDisconnected(error);
                }
            }
        });
    }

    // ---------------------------------------------------------------- inside

    /**
     * Sends the first held broadcast, and the rest the same way from the main thread's queue,
     * behind its delivery: the host keeps one pending result per receiver, so ordered broadcasts
     * sent back to back finish one twice (a final result receiver would not do: the host skips it
     * once a receiver aborts).
     */
    synchronized void setAppInited() {
        appInited = true;
        if (!heldBroadcasts.isEmpty()) {
            send(heldBroadcasts.remove(0));
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    setAppInited();
                }
            });
        }
    }

    private synchronized void broadcast(Intent intent) {
        if (context == null) {
            return;
        }
        if (appInited) {
            send(intent);
        } else {
            heldBroadcasts.add(intent);
            // No app screen is up to take it yet: the service tells of a new message itself.
            EMMessage message = NEW_MESSAGE_ACTION.equals(intent.getAction()) ? getMessage(intent.getStringExtra("msgid")) : null;
            if (message != null && options.showNotificationInBackground) {
                notifyNewMessage(message);
            }
        }
    }

    private void send(Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendOrderedBroadcast(intent, null);
    }

    private Hashtable<String, EMConversation> conversationsOf(String user) {
        String key = user == null ? "" : user;
        Hashtable<String, EMConversation> conversations = conversationsByUser.get(key);
        if (conversations == null) {
            conversations = new Hashtable<String, EMConversation>();
            conversationsByUser.put(key, conversations);
        }
        return conversations;
    }

    private EMConversation conversation(String user, String name) {
        Hashtable<String, EMConversation> conversations = conversationsOf(user);
        EMConversation conversation = conversations.get(name);
        if (conversation == null) {
            conversation = new EMConversation(name);
            conversations.put(name, conversation);
        }
        return conversation;
    }

    private void clearNotification() {
        notifiedFrom.clear();
        notifiedCount = 0;
        if (context != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        }
    }

    /** Posts (or updates) the one new-message notification. */
    private synchronized void notifyNewMessage(EMMessage message) {
        notifiedCount++;
        notifiedFrom.add(message.getFrom());
        OnMessageNotifyListener listener = options.notifyListener;
        String ticker = listener != null ? listener.onNewMessageNotify(message) : null;
        if (ticker == null) {
            ticker = message.getFrom() + ": 发来了一条消息";
        }
        String text = listener != null ? listener.onLatestMessageNotify(message, notifiedFrom.size(), notifiedCount) : null;
        if (text == null) {
            text = ticker;
        }
        String title = listener != null ? listener.onSetNotificationTitle(message) : null;
        if (title == null) {
            title = String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
        }
        int icon = listener != null ? listener.onSetSmallIcon(message) : 0;
        if (icon == 0) {
            icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        }
        Intent click = options.notificationClickListener != null ? options.notificationClickListener.onNotificationClick(message) : null;
        if (click == null) {
            click = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        if (click == null) {
            click = new Intent();
        }
        click.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, click,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL, title, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, NOTIFICATION_CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(icon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(text)
                .setWhen(message.getMsgTime())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        if (options.notifyBySoundAndVibrate) {
            builder.setDefaults((options.noticeBySound ? Notification.DEFAULT_SOUND : 0)
                    | (options.noticedByVibrate ? Notification.DEFAULT_VIBRATE : 0));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /** Reached only by new-message broadcasts that no app receiver aborted. */
    private class UnconsumedMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            EMMessage message = getMessage(intent.getStringExtra("msgid"));
            if (message != null && options.showNotificationInBackground) {
                notifyNewMessage(message);
            }
        }
    }
}
