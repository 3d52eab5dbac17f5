/*
 * A mutable post record for adapter lists, keyed by its boxed id. Every value comes in through
 * setters with no parsing or checks, so unset strings read null, numbers read 0 and favorite reads
 * false.
 */
package com.gartavel.global.model;

import java.io.Serializable;

import com.gartavel.global.adapter.AdapterItem;

public class Moment implements AdapterItem {

    private Long id;

    private String userName;

    private String avatar;

    private String content;

    private String headPic;

    private long createDate;

    private String createTime;

    private String location;

    private int gendar;

    /**
     * 是否收藏
     */
    private boolean favorite;

    /**
     * Returns the boxed id, which is null until setId is called.
     */
    @Override
    public Serializable getKey() {
        return this.getId();
    }

    /**
     * 访问时间
     */
    private long visitDate;

    /**
     * Takes the time as a raw long; any value is stored as given.
     */
    public void setVisitDate(long visitDate) {
        this.visitDate = visitDate;
    }

    public long getVisitDate() {
        return visitDate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getGendar() {
        return gendar;
    }

    public void setGendar(int gendar) {
        this.gendar = gendar;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
