// Stand-in for the Easemob chat SDK's EMConversation: the messages the logged-in user has
// with one peer (never a group), in arrival order, with the count of unread received messages.
// EMChatManager keeps one per peer and user.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMConversation {

    private final String userName;
    private final List<EMMessage> messages = Collections.synchronizedList(new ArrayList<EMMessage>());
    private int unreadMsgCount;

    EMConversation(String userName) {
        this.userName = userName;
    }

    /** The peer's user name. */
    public String getUserName() {
        return userName;
    }

    public boolean isGroup() {
        return false;
    }

    public synchronized int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    /** Marks every message read. */
    public synchronized void resetUnreadMsgCount() {
        synchronized (messages) {
            for (EMMessage message : messages) {
                message.unread = false;
            }
        }
        unreadMsgCount = 0;
    }

    public int getMsgCount() {
        return messages.size();
    }

    /** The newest message, or null when there is none. */
    public EMMessage getLastMessage() {
        synchronized (messages) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    /** The live list, oldest first. */
    public List<EMMessage> getAllMessages() {
        return messages;
    }

    /** The message with that id, or null. */
    public EMMessage getMessage(String msgId) {
        synchronized (messages) {
            for (EMMessage message : messages) {
                if (message.getMsgId().equals(msgId)) {
                    return message;
                }
            }
        }
        return null;
    }

    public synchronized void removeMessage(String msgId) {
        EMMessage message = getMessage(msgId);
        if (message != null) {
            messages.remove(message);
            if (message.unread) {
                unreadMsgCount--;
            }
        }
    }

    synchronized void addMessage(EMMessage message) {
        messages.add(message);
        if (message.unread) {
            unreadMsgCount++;
        }
    }
}
