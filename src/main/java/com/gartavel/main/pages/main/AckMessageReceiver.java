/*
 * Handles the chat SDK's acknowledgement broadcast for MainActivity. It stops the broadcast from
 * reaching lower-priority receivers, then finds the acknowledged message by sender and message id
 * and flags it as acked; if no such conversation or message exists, nothing happens.
 */
package com.gartavel.main.pages.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.gartavel.usercenter.pages.chatActivity.ChatActivity;

class AckMessageReceiver extends BroadcastReceiver {

    final MainActivity activity;

    AckMessageReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 终止广播
        abortBroadcast();
        String msgId = intent.getStringExtra("msgid");
        String from = intent.getStringExtra("from");
        EMConversation conversation = EMChatManager.getInstance()
                .getConversation(from);
        if (conversation != null) {
            // 判断此消息是否存在
            EMMessage msg = conversation.getMessage(msgId);
            if (msg != null) {
                // The message is marked acked unless a ChatActivity is open on a one-to-one chat
                // with this same sender; only that case leaves isAcked untouched.
                if (ChatActivity.activityInstance != null
                        && msg.getChatType() == ChatType.Chat
                        && from.equals(ChatActivity.activityInstance.getToChatUsername())) {
                } else {
                    msg.isAcked = true;
                }
            }
        }
    }
}
