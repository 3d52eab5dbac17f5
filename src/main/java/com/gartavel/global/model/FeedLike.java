/*
 * Represents a like on a feed post, built from a server JSON object; parseList turns an array into
 * a list of likes. Equality needs both ids to be non-null and equal. A like with a null id is
 * therefore equal only to itself, unlike FeedComment, where two null ids match.
 */
package com.gartavel.global.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.gartavel.global.adapter.AdapterItem;

public class FeedLike implements AdapterItem {

    /**
     * The key is null only when the like was built with the no-argument constructor or from a null
     * object.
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
     * 动态id
     */
    private long feedId;

    /**
     * 性别
     */
    private int gendar;

    private long createDate;

    private String createTime;

    public FeedLike() {

    }

    /**
     * A null object leaves id null; otherwise a missing id becomes 0.
     */
    public FeedLike(JSONObject object) {
        if (object != null) {
            this.id = object.optLong("id");
            this.avatar = object.optString("avatar");
            this.createDate = object.optLong("createDate");
            this.createTime = object.optString("createTime");
            this.feedId = object.optLong("feedId");
            this.userId = object.optLong("userId");
            this.nickName = object.optString("nickName");
            this.gendar = object.optInt("gendar");
        }
    }

    public Long getId() {
        return id;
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
     * Returns null for a null or empty array. An entry that is not an object still adds a
     * FeedLike, built from null, whose id is null.
     */
    public static List parseList(JSONArray arr) {
        List list = null;
        if (arr != null && arr.length() > 0) {
            list = new ArrayList();
            int length = arr.length();
            for (int i = 0; i < length; i++) {
                JSONObject o = arr.optJSONObject(i);
                FeedLike like = new FeedLike(o);
                list.add(like);
            }
        }
        return list;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FeedLike feedLike = (FeedLike) o;

        // For example, likes with ids 7 and 7 are equal. Two likes with null ids are not equal,
        // though hashCode gives both of them 0.
        if (id != null && feedLike.id != null) {
            if (!id.equals(feedLike.id)) return false;
        } else {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
