/*
 * Handles the chat SDK's new-message broadcast for MainActivity and aborts it for lower-priority
 * receivers. Unless the activity was opened from an offline notification, it records an unread
 * message, posts a NewChatMessageEvent and highlights the UserCenter tab.
 */
package com.gartavel.main.pages.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gartavel.global.event.NewChatMessageEvent;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.Logger;
import com.gartavel.main.pages.main.navigation.MainTab;

import de.greenrobot.event.EventBus;

class NewMessageReceiver extends BroadcastReceiver {

    final MainActivity activity;

    NewMessageReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 终止广播
        abortBroadcast();
        Logger.debug("NewMessageBroadcastReceiver");
        Logger.debug("isNotifyStartAcitivity" + activity.offLineNotify);
        if (!activity.offLineNotify) {
            Logger.debug("NewMessageBroadcastReceiver" + " + " + "isNotifyStartAcitivity");
            AppSession.getInstance().setNewMessage(true);
            EventBus.getDefault().post(new NewChatMessageEvent());
            activity.bottomMenu.markMenuItemActive(MainTab.UserCenter);
        }
        // Cleared on every broadcast, so after an offLineNotify launch only the first message is
        // skipped and the next one is shown.
        activity.offLineNotify = false;
    }
}
