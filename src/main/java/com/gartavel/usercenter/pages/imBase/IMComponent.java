/*
 * Adapts the shared ChatSdkHelper to this app. It supplies preference-backed settings through
 * IMHelper, notification text through MessageNotifyListener and notification tap intents through
 * NotificationClickListener. On listener setup it also registers VoiceCallReceiver for the SDK's
 * incoming voice call broadcast.
 */
package com.gartavel.usercenter.pages.imBase;

import android.content.IntentFilter;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.OnMessageNotifyListener;
import com.easemob.chat.OnNotificationClickListener;
import com.gartavel.global.components.chat.helper.ChatSdkHelper;
import com.gartavel.global.components.chat.settings.Settings;
import com.gartavel.usercenter.pages.voiceCall.receiver.VoiceCallReceiver;

public class IMComponent extends ChatSdkHelper {

    @Override
    public Settings getSettings() {
        // Casts the inherited settings field, which works while it holds the IMHelper built by
        // createSettings.
        return getIMHelper();
    }

    @Override
    protected void initChatOptions() {
        super.initChatOptions();
    }

    @Override
    protected OnMessageNotifyListener createNotifyListener() {
        return new MessageNotifyListener(this);
    }

    @Override
    protected OnNotificationClickListener createNotificationClickListener() {
        return new NotificationClickListener(this);
    }

    @Override
    protected void onAccountRemoved() {
    }

    @Override
    protected void initListener() {
        super.initListener();
        IntentFilter callFilter = new IntentFilter(EMChatManager.getInstance().getIncomingVoiceCallBroadcastAction());
        // Registers a new receiver instance every time initListener runs, using the context
        // inherited from the helper.
        context.registerReceiver(new VoiceCallReceiver(), callFilter);
    }

    @Override
    protected Settings createSettings() {
        return new IMHelper(context);
    }

    public IMHelper getIMHelper() {
        return (IMHelper) settings;
    }

}
