/*
 * Wraps one SharedPreferences file with typed getters and setters, each tied to a fixed key and a
 * default returned while that key is missing. Each single-key write opens its own editor and goes
 * through EncryptedEditor.applyOrCommit, while setLocation and setSplashInfo put all their keys in
 * one editor. The bottom message and the weather are stored as JSON strings and rebuilt field by
 * field on read. The singleton comes from init on the application context, or on the first
 * getInstance from MuseApplication when init has not run.
 */
package com.gartavel.global.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.gartavel.global.core.MuseApplication;
import com.gartavel.global.event.AppBottomMessageEvent;
import com.gartavel.main.pages.main.model.LocationEntry;
import com.gartavel.main.pages.splash.model.SplashItem;
import com.gartavel.main.pages.weather.model.WeatherMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's settings and session, kept in SharedPreferences so they survive a restart: account,
 * server, badges and flags, search word, location, weather, splash cover and update checks.
 * uid -1 means no account.
 */
public class AppSession {

    /**
     * Default backend; tests point the session at their own server with setServerUrl.
     */
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080";

    /**
     * Default request-signing key; the backend signs with the same key.
     */
    public static final String DEFAULT_APP_KEY = "gartavel";

    /**
     * The one preferences file every key of this class is stored in.
     */
    private static final String PREFS_NAME = "app_session";

    /**
     * Replaced on each init; getInstance builds it only while it is still null.
     */
    private static AppSession instance;

    private final SharedPreferences preferences;

    private AppSession(Context context) {
        // MODE_PRIVATE limits the file to this app.
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Called by the application at start, so the session reads the current application's store.
     */
    public static synchronized void init(Context context) {
        // Calling init again swaps in a new instance over the same file, so stored values remain.
        instance = new AppSession(context.getApplicationContext());
    }

    public static synchronized AppSession getInstance() {
        if (instance == null) {
            // Fallback when init has not run: the application instance serves as the Context.
            instance = new AppSession(MuseApplication.getInstance());
        }
        return instance;
    }

    /**
     * Each helper opens its own editor, so two setters called in a row are two separate writes.
     */
    private void putString(String key, String value) {
        EncryptedEditor.applyOrCommit(preferences.edit().putString(key, value));
    }

    private void putLong(String key, long value) {
        EncryptedEditor.applyOrCommit(preferences.edit().putLong(key, value));
    }

    private void putBoolean(String key, boolean value) {
        EncryptedEditor.applyOrCommit(preferences.edit().putBoolean(key, value));
    }

    private void remove(String key) {
        EncryptedEditor.applyOrCommit(preferences.edit().remove(key));
    }

    /* ---------- account ---------- */

    public long getUid() {
        // -1 is the no-account value that isAuthenticated tests against.
        return preferences.getLong("uid", -1L);
    }

    public void setUid(long uid) {
        putLong("uid", uid);
    }

    /**
     * Logged in with an account.
     */
    public boolean isAuthenticated() {
        // Both must hold: a stored login flag and a uid other than -1; for example
        // setLoginState(true) with no uid stored still returns false.
        return preferences.getBoolean("login_state", false) && getUid() != -1L;
    }

    public void setLoginState(boolean loggedIn) {
        putBoolean("login_state", loggedIn);
    }

    public boolean isLogout() {
        return preferences.getBoolean("logout", false);
    }

    public void setLogout(boolean logout) {
        putBoolean("logout", logout);
    }

    /**
     * True until the intro has been passed once.
     */
    public boolean isFirstLogin() {
        // Defaults to true, so a fresh install reports a first login.
        return preferences.getBoolean("first_login", true);
    }

    public void setFirstLogin(boolean firstLogin) {
        putBoolean("first_login", firstLogin);
    }

    public String getMobile() {
        return preferences.getString("mobile", null);
    }

    public void setMobile(String mobile) {
        putString("mobile", mobile);
    }

    public String getPassword() {
        return preferences.getString("password", null);
    }

    public void setPassword(String password) {
        putString("password", password);
    }

    /* ---------- server ---------- */

    public String getServerUrl() {
        // Storing null through setServerUrl removes the key, since SharedPreferences treats a null
        // string as remove, and this getter then falls back to DEFAULT_SERVER_URL.
        return preferences.getString("server_url", DEFAULT_SERVER_URL);
    }

    public void setServerUrl(String serverUrl) {
        putString("server_url", serverUrl);
    }

    public String getAppKey() {
        return preferences.getString("app_key", DEFAULT_APP_KEY);
    }

    public void setAppKey(String appKey) {
        putString("app_key", appKey);
    }

    /**
     * The push client id, "" until the push service reports one.
     */
    public String getClientId() {
        // Defaults to "" rather than null, so callers can put it straight into a request body.
        return preferences.getString("client_id", "");
    }

    /* ---------- badges and flags ---------- */

    public boolean isNewMessage() {
        return preferences.getBoolean("new_message", false);
    }

    public void setNewMessage(boolean newMessage) {
        putBoolean("new_message", newMessage);
    }

    public boolean isAddNewFriend() {
        return preferences.getBoolean("add_new_friend", false);
    }

    public void setAddNewFriend(boolean addNewFriend) {
        putBoolean("add_new_friend", addNewFriend);
    }

    public boolean isNewFriendApply() {
        return preferences.getBoolean("new_friend_apply", false);
    }

    public void setNewFriendApply(boolean newFriendApply) {
        putBoolean("new_friend_apply", newFriendApply);
    }

    public boolean hasDancerSquareMessage() {
        return preferences.getBoolean("dancer_square_message", false);
    }

    public void setDancerSquareMessage(boolean dancerSquareMessage) {
        putBoolean("dancer_square_message", dancerSquareMessage);
    }

    /**
     * The last bottom-bar message, or null when none is kept.
     */
    public AppBottomMessageEvent getBottomMessage() {
        // Stored as one JSON string holding style, message, createTime and an optional nested json
        // object.
        String stored = preferences.getString("bottom_message", null);
        if (stored == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(stored);
            JSONObject json = object.optJSONObject("json");
            AppBottomMessageEvent.BottomStatus style = AppBottomMessageEvent.BottomStatus
                    .valueOf(object.getString("style"));
            // A nested json object rebuilds the event from it, otherwise it is built from the
            // style alone; style, message and time are set afterwards in both cases.
            AppBottomMessageEvent event = json != null ? new AppBottomMessageEvent(json)
                    : new AppBottomMessageEvent(style);
            event.setStyle(style);
            // optString with a null fallback returns null when message is absent, which happens
            // when a null message was saved, because org.json drops a key put with a null value.
            event.setMessage(object.optString("message", null));
            event.setCreateTime(object.optLong("createTime"));
            return event;
        } catch (JSONException e) {
            e.printStackTrace();
            // An unparseable stored string reads as no message, and stays stored until the next
            // set.
            return null;
        }
    }

    /**
     * null clears the kept message.
     */
    public void setBottomMessage(AppBottomMessageEvent event) {
        if (event == null) {
            // Removing the key, rather than storing an empty value, makes getBottomMessage return
            // null.
            remove("bottom_message");
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("style", event.getStyle().name());
            object.put("message", event.getMessage());
            object.put("createTime", event.getCreateTime());
            // A null json object leaves the key out, which getBottomMessage reads back as the
            // style-only form.
            object.put("json", event.getJsonObject());
            putString("bottom_message", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean getRefreshContact() {
        return preferences.getBoolean("refresh_contact", false);
    }

    public void setRefreshContact(boolean refreshContact) {
        putBoolean("refresh_contact", refreshContact);
    }

    public boolean isUpdateUser() {
        return preferences.getBoolean("update_user", false);
    }

    public void setUpdateUser(boolean updateUser) {
        putBoolean("update_user", updateUser);
    }

    public boolean isSwitchEnabled() {
        return preferences.getBoolean("switch_enabled", false);
    }

    public void setSwitchEnabled(boolean switchEnabled) {
        putBoolean("switch_enabled", switchEnabled);
    }

    public String getDancerAge() {
        return preferences.getString("dancer_age", null);
    }

    public void setDancerAge(String dancerAge) {
        putString("dancer_age", dancerAge);
    }

    public void setSendMessage(boolean sendMessage) {
        putBoolean("send_message", sendMessage);
    }

    /**
     * Whether notifications play a sound.
     */
    public boolean getNotifySound() {
        return preferences.getBoolean("notify_sound", true);
    }

    /* ---------- search ---------- */

    /**
     * The last searched word, or null.
     */
    public String getSearchWord() {
        return preferences.getString("search_word", null);
    }

    public void setSearchWord(String searchWord) {
        putString("search_word", searchWord);
    }

    public void clearSearchWord() {
        remove("search_word");
    }

    /* ---------- location and weather ---------- */

    /**
     * The last known location, or an empty one (its callers read it without a check).
     */
    public LocationEntry getLocation() {
        // An empty entry comes back only when neither key exists; if just one exists, the other
        // field is null.
        if (!preferences.contains("location") && !preferences.contains("location_city")) {
            return new LocationEntry();
        }
        return new LocationEntry(preferences.getString("location", null),
                preferences.getString("location_city", null));
    }

    public void setLocation(LocationEntry location) {
        // Both keys go through one editor, so location and city are written together.
        EncryptedEditor.applyOrCommit(preferences.edit()
                .putString("location", location.getLocation())
                .putString("location_city", location.getCityName()));
    }

    /**
     * The last weather, or null.
     */
    public WeatherMessage getWeather() {
        String stored = preferences.getString("weather", null);
        if (stored == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(stored);
            WeatherMessage weather = new WeatherMessage();
            weather.setPosition(object.optString("position", null));
            // Missing numeric fields read as -1 and missing text fields as null.
            weather.setWeathConditionType(object.optInt("weathConditionType", -1));
            weather.setWeatherCondition(object.optString("weatherCondition", null));
            weather.setWeatherTmp(object.optString("weatherTmp", null));
            weather.setWeatherWind(object.optString("weatherWind", null));
            weather.setWeatherInfo(object.optString("weatherInfo", null));
            weather.setTime(object.optString("time", null));
            weather.setNowTemp(object.optString("nowTemp", null));
            weather.setWeatherType(object.optInt("weatherType", -1));
            return weather;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setWeather(WeatherMessage weather) {
        try {
            JSONObject object = new JSONObject();
            object.put("position", weather.getPosition());
            object.put("weathConditionType", weather.getWeathConditionType());
            object.put("weatherCondition", weather.getWeatherCondition());
            object.put("weatherTmp", weather.getWeatherTmp());
            object.put("weatherWind", weather.getWeatherWind());
            object.put("weatherInfo", weather.getWeatherInfo());
            object.put("time", weather.getTime());
            object.put("nowTemp", weather.getNowTemp());
            object.put("weatherType", weather.getWeatherType());
            putString("weather", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /* ---------- play history ---------- */

    public long getDeleteVideoTime() {
        // 0 when no time has been stored.
        return preferences.getLong("delete_video_time", 0L);
    }

    public void setDeleteVideoTime(long deleteVideoTime) {
        putLong("delete_video_time", deleteVideoTime);
    }

    public long getCacheVersion() {
        return preferences.getLong("cache_version", 0L);
    }

    /* ---------- app update ---------- */

    /**
     * Minutes between two update checks.
     */
    public long getMinInterval() {
        // The default is 24 * 60 = 1440 minutes, one day.
        return preferences.getLong("min_interval", 24 * 60L);
    }

    public void setMinInterval(long minInterval) {
        putLong("min_interval", minInterval);
    }

    public long getLastAppUpdateTime() {
        return preferences.getLong("last_app_update_time", 0L);
    }

    public void setLastAppUpdateTime(long lastAppUpdateTime) {
        putLong("last_app_update_time", lastAppUpdateTime);
    }

    /**
     * DownloadManager id of the update being downloaded, -1 when none.
     */
    public long getAppUpdateId() {
        // -1 while no download is tracked.
        return preferences.getLong("app_update_id", -1L);
    }

    public void setAppUpdateId(long appUpdateId) {
        putLong("app_update_id", appUpdateId);
    }

    /* ---------- splash ---------- */

    /**
     * The kept splash cover; an empty item when none is kept.
     */
    public SplashItem getSplashInfo() {
        // A new item is filled on each call; with nothing stored its strings are null and its
        // start time 0.
        SplashItem info = new SplashItem();
        info.setImageUrl(preferences.getString("splash_image", null));
        info.setTargetUrl(preferences.getString("splash_target", null));
        info.setTitle(preferences.getString("splash_title", null));
        // The start time comes from the same key that setSplashInfo fills from getStartTime and
        // that getDeadTime reads.
        info.setStartTime(preferences.getLong("splash_dead_time", 0L));
        return info;
    }

    public void setSplashInfo(SplashItem info) {
        // All four keys go through one editor; a null string among them removes its key.
        EncryptedEditor.applyOrCommit(preferences.edit()
                .putString("splash_image", info.getImageUrl())
                .putString("splash_target", info.getTargetUrl())
                .putString("splash_title", info.getTitle())
                .putLong("splash_dead_time", info.getStartTime()));
    }

    /**
     * The kept cover's url, "" when none.
     */
    public String getCover() {
        // Reads the key setSplashInfo fills from the item's target url, with "" when it is
        // missing.
        return preferences.getString("splash_target", "");
    }

    /**
     * How long the kept cover stays valid, in ms.
     */
    public long getDeadTime() {
        // The same stored value as the splash item's start time.
        return preferences.getLong("splash_dead_time", 0L);
    }

    public long getSplashLastUpdate() {
        return preferences.getLong("splash_last_update", 0L);
    }

    public void setSplashLastUpdate(long splashLastUpdate) {
        putLong("splash_last_update", splashLastUpdate);
    }
}
