/*
 * Abstract store for the chat options and account credentials that ChatSdkHelper reads during init
 * and login checks. Subclasses must supply the notification, speaker and credential methods. The
 * ack, invitation and sandbox flags have fixed defaults that a subclass may override.
 */
package com.gartavel.global.components.chat.settings;

public abstract class Settings {

    /**
     * 是否在符合条件的情况下发出声音和振动，如果应用程序的后台
     *
     * @return
     */
    public abstract boolean isNotifyBySoundAndVibrate();

    public abstract void setNotifyBySoundAndVibrate(boolean on);

    /**
     * 是否在符合条件的情况下发出声音
     *
     * @return
     */
    public abstract boolean isNoticeBySound();

    public abstract void setNoticeBySound(boolean on);

    /**
     * 是否符合条件下的振动
     *
     * @return
     */
    public abstract boolean isNoticedByVibrate();

    public abstract void setNoticedByVibrate(boolean on);

    /**
     * 是否使用扬声器
     *
     * @return
     */
    public abstract boolean isUseSpeaker();

    /**
     * Default false; passed to the SDK option that controls auto-accepting invitations.
     */
    public boolean isAcceptInvitationAlways() {
        return false;
    }

    /**
     * 是否显示是否自动确认消息
     *
     * @return
     */
    public boolean isRequireAck() {
        return true;
    }

    /**
     * 是否需要消息送达回执
     *
     * @return
     */
    public boolean isRequireDeliveryAck() {
        return false;
    }

    /**
     * 保存用户名
     *
     * @return
     */
    public abstract boolean setUsername(String username);

    /**
     * 获取当前登录使用的用户名
     *
     * @return
     */
    public abstract String getUsername();

    /**
     * 保存密码
     *
     * @param pwd
     * @return
     */
    public abstract boolean setPassword(String pwd);

    /**
     * 获取密码
     *
     * @return
     */
    public abstract String getPassword();


    /**
     * Default false. ChatSdkHelper.init switches the SDK to its sandbox environment only when an
     * override returns true, and only at the time of first initialization.
     */
    public boolean isSandboxMode() {
        return false;
    }

}
