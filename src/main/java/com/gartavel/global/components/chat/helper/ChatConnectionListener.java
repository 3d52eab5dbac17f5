/*
 * Relays chat SDK connection events to a ChatSdkHelper. A reconnect calls its onChatConnected
 * hook, and each disconnect is sorted by error code into one of three paths: the account-removed
 * hook, a global LogoutEvent on the EventBus, or plain error logging.
 */
package com.gartavel.global.components.chat.helper;

import com.easemob.EMConnectionListener;
import com.gartavel.global.event.LogoutEvent;
import com.gartavel.global.util.Logger;

import de.greenrobot.event.EventBus;

class ChatConnectionListener implements EMConnectionListener {
    final ChatSdkHelper helper;

    ChatConnectionListener(ChatSdkHelper chatSdkHelper) {
        helper = chatSdkHelper;
    }

    @Override
    public void onDisconnected(int error) {
        // Only -1023 and -1014 get special handling; every other code goes to helper.logError, so
        // new codes fall through to logging.
        if (error == -1023) {
            helper.onAccountRemoved();
            Logger.print("链接冲突: onCurrentAccountRemoved");
        } else if (error == -1014) {
            EventBus.getDefault().post(new LogoutEvent());
            Logger.print("链接冲突：onConnectionConflict");
        } else {
            helper.logError(error);
            Logger.print("链接取消：onConnectionDisconnected");
        }
    }

    @Override
    public void onConnected() {
        helper.onChatConnected();
    }
}
