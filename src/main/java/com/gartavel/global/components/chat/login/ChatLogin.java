package com.gartavel.global.components.chat.login;

import com.easemob.chat.EMChatManager;
import com.gartavel.global.components.chat.ChatCallback;

/**
 * Logs in to the chat server. The result reaches the callback through LoginCallback, which saves
 * the credentials on success.
 */
public class ChatLogin {

    public static void login(String username, String password, ChatCallback callback) {
        EMChatManager.getInstance().login(username, password,
                new LoginCallback(username, password, callback));
    }
}
