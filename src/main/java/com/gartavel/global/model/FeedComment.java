/*
 * Represents a comment on a feed post, built from a server JSON object; parseList turns an array
 * into a list of comments. Equality and hashing use only the id. Two comments with the same id are
 * therefore equal whatever their content, and adapters key them by that id.
 */
package com.gartavel.global.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.gartavel.global.adapter.AdapterItem;

public class FeedComment implements AdapterItem {

    /**
     * The key is null only when the comment was built with the no-argument constructor or from a
     * null object.
     */
    @Override
    public Serializable getKey() {
        return this.getId();
    }

    /**
     * id
     */
    private Long id;


    /**
     * 用户id
     */
    private long userId;

    /**
     * 头像
     */
    private String avatar;

    /**
     * 昵称
     */
    private String nickName;

    /**
     * 内容
     */
    private String content;

    /**
     * 动态id
     */
    private long feedId;

    /**
     * 性别
     */
    private int gendar;

    private long createDate;

    private String createTime;

    public FeedComment() {

    }

    /**
     * A null object leaves id null. Otherwise a missing key gives 0 or an empty string, so id
     * becomes 0 rather than null.
     */
    public FeedComment(JSONObject object) {
        if (object != null) {
            this.id = object.optLong("id");
            this.avatar = object.optString("avatar");
            this.createDate = object.optLong("createDate");
            this.createTime = object.optString("createTime");
            this.feedId = object.optLong("feedId");
            this.userId = object.optLong("userId");
            this.nickName = object.optString("nickName");
            this.content = object.optString("content");
            this.gendar = object.optInt("gendar");
        }
    }

    public Long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getGendar() {
        return gendar;
    }

    /**
     * Returns null, not an empty list, for a null or empty array. Entries that are not objects are
     * skipped, so the result can be shorter than arr.length(), and an array holding no objects
     * yields an empty list.
     */
    public static List parseList(JSONArray arr) {
        List list = null;
        if (arr != null && arr.length() > 0) {
            list = new ArrayList();
            int length = arr.length();
            for (int i = 0; i < length; i++) {
                JSONObject o = arr.optJSONObject(i);
                if (o != null) {
                    FeedComment comment = new FeedComment(o);
                    list.add(comment);
                }
            }
        }
        return list;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FeedComment that = (FeedComment) o;

        // Two null ids count as equal, which matches hashCode mapping a null id to 0.
        if (id != null ? !id.equals(that.id) : that.id != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
