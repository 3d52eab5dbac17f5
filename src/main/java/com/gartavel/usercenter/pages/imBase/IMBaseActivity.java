/*
 * Base activity that posts a local notification for an incoming chat message while the app is in
 * the foreground. notifyMessage builds the text and a one-shot intent into ChatActivity, looks up
 * the sender's nickname, then uses the pre-builder Notification API below API 11 and
 * Notification.Builder from 11 on. Both paths post under the same id, 4095, so a new message
 * replaces the previous notification instead of stacking. The sound follows the AppSession
 * setting, and a tap dismisses the notification.
 */
package com.gartavel.usercenter.pages.imBase;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;
import com.easemob.util.EasyUtils;
import com.gartavel.R;
import com.gartavel.global.activity.NormalActivity;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.session.AppSession;
import com.gartavel.usercenter.pages.chatActivity.ChatActivity;
import com.gartavel.usercenter.utils.MessageTextUtils;

public class IMBaseActivity extends NormalActivity {

    protected NotificationManager notificationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void notifyMessage(EMMessage message, String userId) {
        EMChatOptions chatOptions = EMChatManager.getInstance().getChatOptions();
        // Switches the SDK's background notifications on each time this runs, before the
        // foreground check.
        chatOptions.setShowNotificationInBackgroud(true);

        // When the app is not in the foreground this method posts nothing.
        if (EasyUtils.isAppRunningForeground(this)) {
            String notifyText = MessageTextUtils.getMessageText(message, this);
            if (message.getType() == Type.TXT) {
                // Any bracketed token of two or three characters in a text message becomes a fixed
                // placeholder: "[abc]" is replaced, while "[abcd]" is kept.
                notifyText = notifyText.replaceAll("\\[.{2,3}\\]", "[表情]");
            }

            Intent msgIntent = new Intent(this, ChatActivity.class);
            msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // For user id "1" no huanxinUserId extra is added, so ChatActivity opens without a
            // target user.
            if (!userId.equals("1")) {
                msgIntent.putExtra("huanxinUserId", userId);
            }
            // FLAG_ONE_SHOT lets this PendingIntent fire only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    msgIntent, PendingIntent.FLAG_ONE_SHOT);

            String userName = DatabaseManager.getInstance().getDownloadRepository().getNicknameByUsername(message.getFrom());
            // Notification.Builder exists only from API 11, so older devices take the legacy path.
            if (Build.VERSION.SDK_INT < 11) {
                showLegacyNotification(this, pendingIntent, userName, notifyText, userId);
            } else {
                showNotification(this, pendingIntent, userName, notifyText, userId);
            }
        }
    }

    @TargetApi(8)
    private void showLegacyNotification(Context context, PendingIntent contentIntent,
                                        CharSequence title, CharSequence content, String userId){
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = null;
        boolean showLogo = false;
        // showLogo is always false here, so the notification is always created.
        if(!showLogo){
            notification = new Notification(R.drawable.notification_icon,
                    content, System.currentTimeMillis());
        }

        if (AppSession.getInstance().getNotifySound()) {
            notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }

        // A one-element pattern of 0 means no delay and no on-time, so the device does not
        // vibrate.
        long[] pattern = new long[1];
        pattern[0] = 0;
        notification.vibrate = pattern;

        // Auto-cancel removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.icon = R.drawable.notification_icon;
        notification.setLatestEventInfo(context, title, content, contentIntent);
        // Fixed id shared with showNotification, so either path replaces the last message
        // notification.
        manager.notify(4095, notification);
    }

    @TargetApi(11)
    private void showNotification(Context context, PendingIntent contentIntent,
                                  CharSequence title, CharSequence content, String userId){
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.notification_icon)
                .setTicker(content)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(contentIntent)
                .setWhen(System.currentTimeMillis());

        if(AppSession.getInstance().getNotifySound()){
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                    AudioManager.STREAM_NOTIFICATION);
        }

        long[] pattern = new long[1];
        pattern[0] = 0;
        builder.setVibrate(pattern);

        Notification incomingCallNotification = null;
        boolean showLogo = false;
        if(!showLogo){
            // build() exists only from API 16; API 11 to 15 use the older getNotification().
            if(Build.VERSION.SDK_INT < 16){
                incomingCallNotification = builder.getNotification();
            } else {
                incomingCallNotification = builder.build();
            }
        }
        incomingCallNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Same id as the legacy path, so the newest message replaces the earlier notification.
        manager.notify(4095, incomingCallNotification);
    }
}
