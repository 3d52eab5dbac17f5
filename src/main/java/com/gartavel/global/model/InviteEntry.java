/*
 * A friend invitation record for adapter lists, keyed by its boxed id and filled through setters.
 * currentUid starts at -1 rather than 0, so an entry whose owner was never set can be told apart
 * from a real uid. status is held as a plain int.
 */
package com.gartavel.global.model;

import java.io.Serializable;

import com.gartavel.global.adapter.AdapterItem;

public class InviteEntry implements AdapterItem {

    /**
     * Primary Key ID
     */
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * 昵称
     */
    private String nickName;

    /**
     * 头像
     */
    private String avatar;

    /**
     * 当前UID
     */
    private long currentUid = -1;

    /**
     * 状态
     */
    private int status;

    /**
     * 好友创建UTC日期
     */
    private long createDate;

    /**
     * 好友创建DataTime日期
     */
    private String createTime;

    /**
     * 环信用户名
     */
    private String hxUsername;

    /**
     * Returns the boxed id, which is null until setId is called.
     */
    @Override
    public Serializable getKey() {
        return this.getId();
    }

    private String nickNameEn;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getCurrentUid() {
        return currentUid;
    }

    /**
     * Replaces the initial -1; any value is accepted, with no range check.
     */
    public void setCurrentUid(long currentUid) {
        this.currentUid = currentUid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHxUsername() {
        return hxUsername;
    }

    public void setHxUsername(String hxUsername) {
        this.hxUsername = hxUsername;
    }

    public String getNickNameEn() {
        return nickNameEn;
    }

    /**
     * Prints every field, so an unset currentUid shows as -1 and unset strings show as null.
     */
    @Override
    public String toString() {
        return "InviteEntry{" +
                "id=" + id +
                ", nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", currentUid=" + currentUid +
                ", hxUsername='" + hxUsername + '\'' +
                ", status=" + status +
                ", createDate=" + createDate +
                ", createTime='" + createTime + '\'' +
                ", nickNameEn='" + nickNameEn + '\'' +
                '}';
    }
}
