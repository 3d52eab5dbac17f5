/*
 * Event describing a bottom-bar notice: a BottomStatus style, a message string, a creation time
 * and, when it is built from JSON, the source object. The style-only constructor leaves message,
 * time and JSON empty. The JSON constructor always uses DANCESQUARE and fills the rest from the
 * payload.
 */
package com.gartavel.global.event;

import org.json.JSONObject;

/**
 *   底部栏信息事件
 */
public class AppBottomMessageEvent {

    public enum BottomStatus{
        DANCESQUARE,//广场消息
        SELFSQUARE_ADDFRIEND,//新朋友 加好友请求
        SELFSQUARE_CONFIRMFRIEND,//新朋友 确认好友请求
        SELFSQUARE_DANCER
    }
    private BottomStatus Style;
    private String message;
    private long createTime;
    private JSONObject jsonObject;

    public BottomStatus getStyle() {
        return Style;
    }

    public AppBottomMessageEvent(BottomStatus style) {
        Style = style;
    }

    /**
     * Reads msgNum as the message, defaulting to an empty string, and timestamp as a string parsed
     * to a long. For example, "12345" gives 12345, and a missing timestamp becomes "0", giving 0.
     * A non-numeric timestamp throws NumberFormatException.
     */
    public AppBottomMessageEvent(JSONObject object) {
        this.setStyle(BottomStatus.DANCESQUARE);
        this.setMessage(object.optString("msgNum", ""));
        this.setCreateTime(Long.valueOf(object.optString("timestamp", "0")));
        jsonObject = object;
    }

    public void setStyle(BottomStatus style) {
        Style = style;
    }


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }


    public JSONObject getJsonObject() {
        return jsonObject;
    }

    @Override
    public String toString() {
        // The JSON object is left out of the string form.
        return "AppBottomMessageEvent{" +
                "Style=" + Style +
                ", message='" + message + '\'' +
                ", createTime=" + createTime +
                '}';
    }
}
