/*
 * Contact list entry built on the chat library's contact type and keyed by id for adapters.
 * Setting a nickname also derives nickNameEn, a one-letter index taken from the name's pinyin, or
 * "#" when no letter applies. setNickNameEn can overwrite that letter directly.
 */
package com.gartavel.global.model;

import com.easemob.chat.EMContact;
import com.gartavel.global.adapter.AdapterItem;
import com.gartavel.global.util.PinyinHelper;

import java.io.Serializable;

public class ContactEntry extends EMContact implements AdapterItem{

    /**
     * Primary Key ID
     */
    private Long id;

    /**
     * 当前UID
     */
    private long currentUid;

    /**
     * 昵称
     */
    private String nickName;

    private String nickNameEn;

    /**
     * 头像
     */
    private String avatar;

    /**
     * 好友创建UTC日期
     */
    private long createDate;

    /**
     * 好友创建DataTime日期
     */
    private String createTime;

    /**
     * Returns the boxed id, so the key is null until setId is called.
     */
    @Override
    public Serializable getKey() {
        return this.getId();
    }

    private String header;

    /**
     * 未读消息数
     */
    private int unreadMsgCount;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setCurrentUid(long currentUid) {
        this.currentUid = currentUid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
        // An empty name (or one with empty pinyin) gets "#".
        String pinyin = PinyinHelper.getInstance().toPinyin(nickName);
        // Keeps only the first pinyin character, upper-cased. If toPinyin returns "zhang", the
        // result is "Z"; if it returns "3abc", the result is "3", which fails the match below and
        // becomes "#".
        pinyin = pinyin.length() > 0 ? pinyin.substring(0,1).toUpperCase() : "#";
        // matches requires the whole string to be one letter A to Z. Only a Latin initial
        // therefore becomes the index, and everything else falls to "#".
        if(pinyin.matches("[A-Z]"))
            this.nickNameEn = pinyin.toUpperCase();
        else
            this.nickNameEn = "#";
    }

    public String getNickNameEn() {
        return nickNameEn;
    }

    public void setNickNameEn(String nickNameEn) {
        this.nickNameEn = nickNameEn;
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

    public String getCreateTime() {
        return createTime;
    }

    @Override
    public String toString() {
        return "ContactEntry{" +
                "id=" + id +
                ", currentUid=" + currentUid +
                ", nickName='" + nickName + '\'' +
                ", nickNameEn='" + nickNameEn + '\'' +
                ", avatar='" + avatar + '\'' +
                ", createDate=" + createDate +
                ", createTime='" + createTime + '\'' +
                ", header='" + header + '\'' +
                ", unreadMsgCount=" + unreadMsgCount +
                '}';
    }
}
