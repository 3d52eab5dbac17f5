/*
 * Wraps a private SharedPreferences file in a single instance. init creates it and replaces any
 * earlier one, and getInstance returns null until init has run. Every getter defaults to true, and
 * each setter commits one key at once.
 */
package com.gartavel.global.components.chat.login;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Chat notification preferences (notify, sound, vibrate, speaker), kept in their own shared
 * preferences file. All are on until turned off.
 */
public class LoginPreferences {

    private static final String PREFERENCES_NAME = "chat_login";
    private static final String KEY_NOTIFY = "notify_by_sound_and_vibrate";
    private static final String KEY_SOUND = "notice_by_sound";
    private static final String KEY_VIBRATE = "noticed_by_vibrate";
    private static final String KEY_SPEAKER = "use_speaker";

    /**
     * Set only by init and replaced on every call.
     */
    private static LoginPreferences instance;

    private final SharedPreferences preferences;

    private LoginPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        instance = new LoginPreferences(context);
    }

    /**
     * Not synchronized and not lazy: it returns null before init.
     */
    public static LoginPreferences getInstance() {
        return instance;
    }

    public boolean isNotifyBySoundAndVibrate() {
        return preferences.getBoolean(KEY_NOTIFY, true);
    }

    public void setNotifyBySoundAndVibrate(boolean on) {
        // commit writes synchronously and its result is ignored.
        preferences.edit().putBoolean(KEY_NOTIFY, on).commit();
    }

    public boolean isNoticeBySound() {
        return preferences.getBoolean(KEY_SOUND, true);
    }

    public void setNoticeBySound(boolean on) {
        preferences.edit().putBoolean(KEY_SOUND, on).commit();
    }

    public boolean isNoticedByVibrate() {
        return preferences.getBoolean(KEY_VIBRATE, true);
    }

    public void setNoticedByVibrate(boolean on) {
        preferences.edit().putBoolean(KEY_VIBRATE, on).commit();
    }

    public boolean isUseSpeaker() {
        // This class has no setter for this key, so it reads true unless the key is written
        // elsewhere in the same file.
        return preferences.getBoolean(KEY_SPEAKER, true);
    }
}
