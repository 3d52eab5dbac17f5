/*
 * Builds feed post models from server JSON, and parsePage turns a whole page reply into a
 * FeedPage. parsePage builds each Feed from the "result" array and keeps them in reply order. It
 * also collects one UserProfile per distinct author and records the post ids in a set. The
 * constructor copies the scalar fields and wraps each "images" entry in a FeedImage tagged with
 * its position. The constructor's timeStr argument decides whether the server's pinned flag is
 * honoured.
 */
package com.gartavel.global.model;

import com.gartavel.global.adapter.AdapterItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Feed implements AdapterItem {

    /**
     * The key is the boxed id; the JSON constructor always sets it, to 0 when "id" is absent.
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
     * 评论
     */
    private String comment;

    /**
     * 赞
     */
    private String likes;

    /**
     * type
     */
    private int type;

    /**
     * 图片
     */
    private List images;

    /**
     * 性别
     */
    private int gendar;

    /**
     * 是否赞
     */
    private boolean liked;

    /**
     * 置顶
     */
    private boolean top;

    private long createDate;

    private long lastEditDate;

    private String createTime;

    public Feed() {

    }

    public long getLastEditDate() {
        return lastEditDate;
    }

    public void setLastEditDate(long lastEditDate) {
        this.lastEditDate = lastEditDate;
    }

    /**
     * Passes "-1", which is not "0", so the isTop value from the JSON is honoured.
     */
    public Feed(JSONObject object) {
        this(object, "-1");
    }

    /**
     * object must not be null. Every field is read with opt calls, so missing keys give 0, false
     * or an empty string rather than an exception.
     */
    public Feed(JSONObject object, String timeStr) {
        this.id = object.optLong("id");
        this.content = object.optString("content");
        this.createTime = object.optString("createTime");
        this.userId = object.optLong("userId");
        this.createDate = object.optLong("createDate");
        this.comment = object.optString("comment");
        this.likes = object.optString("like");
        this.avatar = object.optString("avatar");
        this.type = object.optInt("type");
        this.nickName = object.optString("nickName");
        // images stays null when the key is missing or the array is empty, so callers of getImages
        // must check for null.
        if (object.has("images")) {
            JSONArray images = object.optJSONArray("images");
            if (images != null && images.length() > 0) {
                for (int i = 0; i < images.length(); i++) {
                    // optJSONObject gives null for an entry that is not an object. FeedImage
                    // accepts null and leaves its URLs null, so such an entry still takes an
                    // index.
                    JSONObject img = images.optJSONObject(i);
                    FeedImage feedImage = new FeedImage(img);
                    feedImage.setIndex(i);
                    this.addImage(feedImage);
                }
            }
        }
        this.gendar = object.optInt("gendar");
        this.liked = object.optBoolean("isLike");
        // A timeStr of "0" forces top to false whatever the JSON says. Any other value, null
        // included, reads isTop, where only 1 means pinned; for example, isTop 2 gives false.
        if (!"0".equals(timeStr)) {
            int isTop = object.optInt("isTop", 0);
            this.top = isTop == 1 ? true : false;
        } else {
            this.top = false;
        }
        this.lastEditDate = object.optLong("lastEditDate", 0);
    }

    /**
     * object must not be null. A missing or non-array "result" still yields a page with an empty
     * list, map and set, while pageSize, resultSize and newMessage are copied, with newMessage
     * defaulting to "0".
     */
    public static FeedPage parsePage(JSONObject object) {
        JSONArray arr = object.optJSONArray("result");
        FeedPage page = new FeedPage();
        page.setPageSize(object.optInt("pageSize"));
        page.setResultSize(object.optInt("resultSize"));
        page.setNewMessage(object.optString("newMessage", "0"));

        HashMap<Long, UserProfile> map = new HashMap<Long, UserProfile>();
        LinkedList<Feed> list = new LinkedList<Feed>();
        HashSet<Long> set = new HashSet<Long>();

        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                // Each entry must be a JSON object, because the constructor reads its argument
                // without a null check.
                Feed f = new Feed(arr.optJSONObject(i));

                long userId = f.getUserId();
                list.add(f);
                // Only the first post by each user fills the map. With post A (user 5,
                // lastEditDate 100) followed by post B (user 5, lastEditDate 200), the profile for
                // user 5 gets lastActive 100.
                if (!map.containsKey(userId)) {
                    UserProfile user = new UserProfile();
                    user.setUid(f.getUserId());
                    user.setAvatar(f.getAvatar());
                    user.setNickName(f.getNickName());
                    user.setLastActive(f.getLastEditDate());
                    map.put(userId, user);
                }
                // If a reply holds duplicate post ids, the set keeps one entry while the list
                // keeps both posts.
                set.add(f.getId());
            }
        }
        page.setList(list);
        page.setMap(map);
        page.setSet(set);

        return page;
    }

    public Long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public int getType() {
        return type;
    }

    public List getImages() {
        return images;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Creates the list on first use, so images is null until the first image is added.
     */
    public void addImage(FeedImage image) {
        if (this.images == null) {
            this.images = new ArrayList();
        }
        this.images.add(image);
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public int getGendar() {
        return gendar;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    @Override
    public String toString() {
        return "Feed{" +
                ", userId=" + userId +
                ", nickName='" + nickName + '\'' +
                ", content='" + content + '\'' +
                ", images=" + images +
                '}';
    }
}
