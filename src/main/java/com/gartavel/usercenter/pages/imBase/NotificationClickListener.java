/*
 * Builds the intent the chat SDK launches when a message notification is tapped, always aimed at
 * ChatActivity. For one-to-one chats it adds the sender id, chatType 1 and the offLineNotify flag.
 * For other chat types the intent carries no extras.
 */
package com.gartavel.usercenter.pages.imBase;

import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.OnNotificationClickListener;
import com.gartavel.usercenter.pages.chatActivity.ChatActivity;

class NotificationClickListener implements OnNotificationClickListener {

    final IMComponent component;

    NotificationClickListener(IMComponent component) {
        this.component = component;
    }

    @Override
    public Intent onNotificationClick(EMMessage message) {
        Intent intent = new Intent(component.context, ChatActivity.class);
        // Group and other chat types skip the extras, so ChatActivity opens without a target user.
        if(message.getChatType() == ChatType.Chat){
            intent.putExtra("huanxinUserId", message.getFrom());
            intent.putExtra("chatType", 1);
            intent.putExtra("offLineNotify", true);
        }
        return intent;
    }

}
