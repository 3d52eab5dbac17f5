/*
 * A user profile keyed for adapters by its boxed id, which getId and getUid both return. parse
 * maps server keys onto differently named fields, for example "headPic" to avatar, "userName" to
 * nickName and "isUse" to status. Feed.parsePage builds partial profiles through setUid,
 * setAvatar, setNickName and setLastActive. Fields that are never set keep their initial values:
 * gender 0, status 1, mute 0, and the placeholder "暂无" for team and teamAge.
 */
package com.gartavel.global.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.gartavel.global.adapter.AdapterItem;

public class UserProfile implements AdapterItem {

    /**
     * 主键id
     */
    private Long id;

    /**
     * 用户名
     */
    private String nickName;

    /**
     * 用户头像
     */
    private String avatar;

    /**
     * 用户性别
     */
    private int gendar = 0;

    /**
     * 状态
     */
    private int status = 1;

    /**
     * 是否禁言
     */
    private int mute = 0;

    /**
     * 团队
     */
    private String team = "暂无";

    /**
     * 用户手机号
     */
    private String mobile;

    /**
     * 用户城市
     */
    private String city;

    /**
     * 时间
     */
    private String teamAge = "暂无";

    /**
     * 日期时间
     */
    private String createTime;

    /**
     * 环信密码
     */
    private String hxPassword;

    /**
     * 环信用户名
     */
    private String hxUserName;

    /**
     * 用户生日
     */
    private String birthday;

    /**
     * UTC创建时间
     */
    private long createDate;

    /**
     * ******** 辅助数据
     **/

    /**
     * 最后激活
     */
    private long lastActive;

    /**
     * 辅助key
     */
    @Override
    public Serializable getKey() {
        // Returns the boxed id, which getUid also returns, so the key and the uid always agree.
        return this.getId();
    }

    public UserProfile() {
    }


    /**
     * Sets only the eight given values. Gender, team, teamAge and the other fields keep their
     * initial values, because field initialisers run before this body.
     */
    public UserProfile(Long id, String avatar, int status, int mute, String mobile, String nickName, String hxPassword, String hxUserName) {
        this.nickName = nickName;
        this.id = id;
        this.avatar = avatar;
        this.status = status;
        this.mute = mute;
        this.mobile = mobile;
        this.hxPassword = hxPassword;
        this.hxUserName = hxUserName;
    }

    /**
     * o must not be null. A missing id, isMute or isUse gives 0, so the id is 0 rather than null
     * and status becomes 0 instead of the default 1. A missing headPic, mobile or userName gives
     * an empty string, and both hx values default to empty strings explicitly.
     */
    public static UserProfile parse(JSONObject o) {

        long uid = o.optLong("id");
        int mute = o.optInt("isMute");
        int status = o.optInt("isUse");
        String avatar = o.optString("headPic");
        String mobile = o.optString("mobile");
        String nickName = o.optString("userName");
        String hxUserName = o.optString("hxUserName", "");
        String hxPassword = o.optString("hxPassword", "");

        UserProfile user = new UserProfile(uid, avatar, status, mute, mobile, nickName, hxPassword, hxUserName);
        if (user == null) {
            user = new UserProfile();
        }
        return user;
    }

    /**
     * parse never sets lastActive; Feed.parsePage fills it from the lastEditDate of the author's
     * first post on the page.
     */
    public void setLastActive(long lastActive) {
        this.lastActive = lastActive;
    }

    public long getLastActive() {
        return this.lastActive;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * An alias of getId; setUid and setId also write the same field.
     */
    public Long getUid() {
        return id;
    }

    public void setUid(Long id) {
        this.id = id;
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

    public int getGendar() {
        return gendar;
    }

    public void setGendar(int gendar) {
        this.gendar = gendar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTeamAge() {
        return teamAge;
    }

    public void setTeamAge(String teamAge) {
        this.teamAge = teamAge;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /**
     * Returns the "暂无" placeholder in place of null.
     */
    public String getTeam() {
        return team != null ? team : "暂无";
    }

    public void setTeam(String team) {
        // A null argument is ignored, so the previous team stays; setTeam(null) after setTeam("A")
        // still leaves "A".
        if (team != null) {
            this.team = team;
        }
    }

    public String getHxPassword() {
        return hxPassword;
    }

    public void setHxPassword(String hxPassword) {
        this.hxPassword = hxPassword;
    }

    public String getHxUserName() {
        return hxUserName;
    }

    public void setHxUserName(String hxUserName) {
        this.hxUserName = hxUserName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "User{" +
                "uid=" + id +
                ", nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", gendar=" + gendar +
                ", status=" + status +
                ", mute=" + mute +
                ", team='" + team + '\'' +
                ", mobile='" + mobile + '\'' +
                ", city='" + city + '\'' +
                ", teamAge='" + teamAge + '\'' +
                ", createTime='" + createTime + '\'' +
                ", hxPassword='" + hxPassword + '\'' +
                ", hxUserName='" + hxUserName + '\'' +
                ", birthday='" + birthday + '\'' +
                ", createDate=" + createDate +
                '}';
    }
}
