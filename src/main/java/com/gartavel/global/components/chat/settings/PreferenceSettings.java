/*
 * Settings backed by two stores: the notification flags go to the LoginPreferences singleton,
 * while username and password go to the default SharedPreferences. The constructor initializes
 * LoginPreferences, so every flag getter and setter depends on an instance having been built
 * first.
 */
package com.gartavel.global.components.chat.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.gartavel.global.components.chat.login.LoginPreferences;

public class PreferenceSettings extends Settings {
    protected Context context = null;

    public PreferenceSettings(Context context) {
        this.context = context;

        // The flag methods below call LoginPreferences.getInstance(), which relies on this init
        // having run.
        LoginPreferences.init(context);
    }

    /**
     * 获取是否在符合条件的情况下发出声音和振动，前提是应用程序是在后台
     *
     * @return
     */
    @Override
    public boolean isNotifyBySoundAndVibrate() {
        // Read live on each call. ChatSdkHelper copies it into the SDK options only during init,
        // so a later change is not pushed to the SDK by this class.
        return LoginPreferences.getInstance().isNotifyBySoundAndVibrate();
    }

    @Override
    public void setNotifyBySoundAndVibrate(boolean on) {
        LoginPreferences.getInstance().setNotifyBySoundAndVibrate(on);
    }

    /**
     * 获取是否符合条件的情况下发出声音
     *
     * @return
     */
    @Override
    public boolean isNoticeBySound() {
        return LoginPreferences.getInstance().isNoticeBySound();
    }

    @Override
    public void setNoticeBySound(boolean on) {
        LoginPreferences.getInstance().setNoticeBySound(on);
    }

    /**
     * 获取符合条件的振动
     *
     * @return
     */
    public boolean isNoticedByVibrate() {

        return LoginPreferences.getInstance().isNoticedByVibrate();
    }

    @Override
    public void setNoticedByVibrate(boolean on) {
        LoginPreferences.getInstance().setNoticedByVibrate(on);
    }

    /**
     * 获取是否使用扬声器
     *
     * @return
     */
    public boolean isUseSpeaker() {
        return LoginPreferences.getInstance().isUseSpeaker();
    }

    /**
     * 保存用户名
     */
    public boolean setUsername(String username) {
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(this.context).edit().putString("username", username);
        // commit writes synchronously and returns whether it succeeded. ChatSdkHelper.setUsername
        // caches the name only on true.
        return editor.commit();
    }

    /**
     * 获取当前的登录用户名
     *
     * @return
     */
    public String getUsername() {
        // Returns null when nothing has been saved under "username", which keeps ChatSdkHelper's
        // lazy getter re-reading.
        return PreferenceManager.getDefaultSharedPreferences(this.context).getString("username",
                null);
    }

    /**
     * 保存密码
     *
     * @param pwd
     * @return
     */
    public boolean setPassword(String pwd) {
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(this.context).edit().putString("pwd", pwd);
        return editor.commit();
    }

    /**
     * 获取密码
     *
     * @return
     */
    public String getPassword() {
        return PreferenceManager.getDefaultSharedPreferences(this.context).getString("pwd", null);
    }

}
