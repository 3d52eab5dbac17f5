/*
 * A plain friend record for adapter lists, keyed by its boxed id and filled only through setters.
 * Nothing is parsed or derived here, so unset strings stay null, unset dates stay 0 and gender
 * stays 0.
 */
package com.gartavel.global.model;

import com.gartavel.global.adapter.AdapterItem;

import java.io.Serializable;

public class FriendEntry implements AdapterItem{

    /**
     * Primary Key ID
     */
    private Long id;

    /**
     * The id is boxed, so it reads null until setId is called.
     */
    public Long getId()
    {
        return this.id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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
     * 备注
     */
    private String remark;

    /**
     * 好友创建日期
     */
    private long createDate;

    /**
     * 性别
     */
    private int gendar;

    /**
     * 好友更新UTC日期
     */
    private long updateDate;

    /**
     * 最后打开时间
     */
    private long lastOpenDate;

    /**
     * 用户手机号
     */
    private String mobile;

    /**
     * 好友别称
     */
    private String alias;

    /**
     * Returns null until setId is called, so any adapter that looks items up by key needs the id
     * set first.
     */
    @Override
    public Serializable getKey() {
        return this.getId();
    }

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

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getGendar() {
        return gendar;
    }

    public void setGendar(int gendar) {
        this.gendar = gendar;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public long getLastOpenDate() {
        return lastOpenDate;
    }

    public void setLastOpenDate(long lastOpenDate) {
        this.lastOpenDate = lastOpenDate;
    }
}
