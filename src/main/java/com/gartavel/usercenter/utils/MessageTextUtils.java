package com.gartavel.usercenter.utils;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.gartavel.usercenter.adapter.ConversationAdapter;

/**
 * 消息的文字摘要（通知栏、聊天列表）
 */
public class MessageTextUtils {

    /**
     * The same digest the conversation list shows for a last message.
     */
    public static String getMessageText(EMMessage message, Context context) {
        return ConversationAdapter.getMessageDigest(message, context);
    }
}
