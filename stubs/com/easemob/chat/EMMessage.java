// Stand-in for the Easemob chat SDK's EMMessage: one chat message as the in-process chat
// service keeps it: id, type, sender and receiver, time, chat type, body, attributes, and the
// public direct / status / isAcked fields the app reads and writes. Build one to send with
// createSendMessage (then EMChatManager.sendMessage), or, on the service's own server side,
// with createReceiveMessage (then EMChatManager.deliverIncoming).
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    public enum ChatType {
        Chat, GroupChat
    }

    public Direct direct;
    public Status status = Status.CREATE;
    public boolean isAcked;

    private final Type type;
    private String msgId = UUID.randomUUID().toString();
    private String from;
    private String to;
    private long msgTime = System.currentTimeMillis();
    private ChatType chatType = ChatType.Chat;
    private MessageBody body;
    private final Map<String, Object> attributes = new HashMap<String, Object>();
    boolean unread;

    EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    /** A message this user sends; set the receiver with setReceipt and add a body. */
    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type, Direct.SEND);
    }

    /** A message this user receives; set the sender with setFrom and add a body. */
    public static EMMessage createReceiveMessage(Type type) {
        return new EMMessage(type, Direct.RECEIVE);
    }

    public Type getType() {
        return type;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    /** The receiver: a user name, or a group id for a group chat. */
    public void setReceipt(String to) {
        this.to = to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public MessageBody getBody() {
        return body;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    /**
     * The other side of the conversation this message belongs to: the group for a group chat,
     * else the peer.
     */
    String conversationName() {
        if (chatType == ChatType.GroupChat || direct == Direct.SEND) {
            return to;
        }
        return from;
    }
}
