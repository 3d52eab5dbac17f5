// Stand-in for the Easemob chat SDK's EMMessage: one chat message as the in-process chat
// service keeps it: id, type, sender and receiver, time, body, and the public direct / status /
// isAcked fields the app reads and writes; chats are one-to-one and carry no attributes. Build
// one to send with createSendMessage (then EMChatManager.sendMessage), or, on the service's own
// server side, with createReceiveMessage (then EMChatManager.deliverIncoming).
package com.easemob.chat;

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
    private MessageBody body;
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
        return ChatType.Chat;
    }

    public MessageBody getBody() {
        return body;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        return defaultValue;
    }

    /**
     * The other side of the conversation this message belongs to: the peer.
     */
    String conversationName() {
        return direct == Direct.SEND ? to : from;
    }
}
