/*
 * A notification about activity on a feed post, built once from a server JSON object and read only
 * through getters. It carries the post id and content, the acting user, the comment text, image
 * URLs and a type code. Adapters key it by messageId.
 */
package com.gartavel.global.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.gartavel.global.adapter.AdapterItem;

public class MessageNotice implements AdapterItem {

    @Override
    public Serializable getKey() {
        return this.getMessageId();
    }

    private long feedId;

    private int gendar;

    private long createDate;

    private String timeStr;

    private int type;

    private String largeUrl;

    private String smallUrl;

    private String headPic;

    private String commentContent;

    private String feedContent;

    private Long messageId;

    private long userId;

    private String userName;

    /**
     * A null object leaves messageId null and every other field at its default. Otherwise each
     * missing key gives 0 or an empty string.
     */
    public MessageNotice(JSONObject o) {
        if (o != null) {
            this.feedId = o.optLong("feedId");
            this.gendar = o.optInt("gendar");
            this.createDate = o.optLong("createDate");
            this.timeStr = o.optString("timeStr");
            this.type = o.optInt("type");
            this.largeUrl = o.optString("largeUrl");
            this.smallUrl = o.optString("smallUrl");
            this.headPic = o.optString("headPic");
            this.commentContent = o.optString("commentContent");
            this.feedContent = o.optString("feedContent");
            // optLong returns a primitive that is boxed here. With a non-null object the key is
            // therefore never null; it is 0 when "messageId" is absent.
            this.messageId = o.optLong("messageId");
            this.userId = o.optLong("userId");
            this.userName = o.optString("userName");
        }
    }

    public Long getMessageId() {
        return messageId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getFeedContent() {
        return feedContent;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public int getType() {
        return type;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public int getGendar() {
        return gendar;
    }

    public long getFeedId() {
        return feedId;
    }
}
