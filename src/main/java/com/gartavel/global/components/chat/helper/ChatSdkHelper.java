/*
 * Base class that sets up the chat SDK once per app process and holds the account credentials. A
 * subclass supplies the Settings through createSettings; init then configures the SDK from those
 * settings and registers a ChatConnectionListener, which calls back into the protected hooks.
 * Username and password are read through the settings store and cached in fields after the first
 * read or a successful save. The newest instance is published as a static singleton.
 */
package com.gartavel.global.components.chat.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatConfig;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.OnMessageNotifyListener;
import com.easemob.chat.OnNotificationClickListener;
import com.gartavel.global.components.chat.settings.PreferenceSettings;
import com.gartavel.global.components.chat.settings.Settings;
import com.gartavel.global.util.Logger;
import com.gartavel.global.util.StringUtil;

import java.util.Iterator;
import java.util.List;

public abstract class ChatSdkHelper {
    /**
     * Holds the most recently constructed helper. It stays null until some subclass has been
     * instantiated.
     */
    private static ChatSdkHelper instance = null;
    public Context context = null;
    /**
     * 账号的相关配置
     */
    protected Settings settings = null;
    protected EMConnectionListener connectionListener = null;
    protected String username = null;
    protected String password = null;
    private boolean initialized = false;

    /**
     * Each construction replaces the singleton, so only the last helper built is returned by
     * getInstance.
     */
    public ChatSdkHelper() {
        instance = this;
    }

    /**
     * 已经初始化了，不一定登录成功
     *
     * @param context
     * @return
     */
    public synchronized boolean init(Context context) {
        // The guard makes repeated calls no-ops that return true. A failed attempt leaves
        // initialized false, so a later call retries.
        if (!initialized) {
            this.context = context;
            // context must be assigned first because getProcessName reads it.
            String processAppName = getProcessName(android.os.Process.myPid());
            // getProcessName returns null when the current pid's process name is not an installed
            // package name, as with a secondary process. The SDK is then left uninitialized and
            // false is returned.
            if (processAppName == null || processAppName.equals("")) {
                Log.e("HXSDKHelper", "enter the service process!");
                return false;
            }
            Logger.debug(processAppName);
            // Settings must exist before this point because the sandbox check, initChatOptions and
            // the credential getters all read them.
            this.settings = this.createSettings();
            if (this.settings == null) {
                this.settings = new PreferenceSettings(this.context);
            }
            // The SDK is initialized before the options and listener are applied, since both go
            // through the SDK managers.
            EMChat.getInstance().init(context);
            EMChat.getInstance().setDebugMode(true);
            if (this.settings.isSandboxMode()) {
                EMChat.getInstance().setEnv(EMChatConfig.EMEnvMode.EMSandboxMode);
            }
            Log.d("HXSDKHelper", "initialize EMChat SDK");
            this.initChatOptions();
            this.initListener();
            initialized = true;
        }
        return true;
    }

    public static ChatSdkHelper getInstance() {
        return instance;
    }

    public Settings getSettings() {
        return this.settings;
    }

    public String getUsername() {
        // A null result is not cached, so the store is read again on each call until a name is
        // saved.
        if (this.username == null) {
            this.username = this.settings.getUsername();
        }
        return this.username;
    }

    public String getPassword() {
        if (this.password == null) {
            this.password = this.settings.getPassword();
        }

        return this.password;
    }

    public void setUsername(String username) {
        if (username != null) {
            // The cache is updated only when the store reports a successful write, which keeps the
            // field and storage in step. A null name is ignored.
            if (this.settings.setUsername(username)) {
                this.username = username;
            }
        }
    }

    public void setPassword(String password) {
        if (this.settings.setPassword(password)) {
            this.password = password;
        }
    }

    protected void initChatOptions() {
        Log.d("HXSDKHelper", "init HuanXin Options");

        EMChatOptions options = EMChatManager.getInstance().getChatOptions();
        options.setAcceptInvitationAlways(this.settings.isAcceptInvitationAlways());
        options.setUseRoster(true);
        options.setNotifyBySoundAndVibrate(this.settings.isNotifyBySoundAndVibrate());
        options.setNoticeBySound(this.settings.isNoticeBySound());
        options.setNoticedByVibrate(this.settings.isNoticedByVibrate());
        options.setUseSpeaker(this.settings.isUseSpeaker());
        options.setRequireAck(this.settings.isRequireAck());
        options.setRequireDeliveryAck(this.settings.isRequireDeliveryAck());
        options.setOnNotificationClickListener(this.createNotificationClickListener());
        options.setNotifyText(createNotifyListener());
    }

    /**
     * 验证用户凭证
     *
     * @param username
     * @param password
     * @return
     */
    public boolean checkCredentials(String username, String password) {
        boolean ret = false;
        // Reads straight from the store instead of the cached fields, so a value saved elsewhere
        // in the same store is still seen.
        String storedUsername = this.settings.getUsername();
        String storedPassword = this.settings.getPassword();
        ret = StringUtil.isEqual(storedUsername, username) && StringUtil
                .isEqual(storedPassword, password);
        if (ret) {
            Logger.debug("username" + settings.getUsername());
        }
        return ret;
    }

    protected abstract Settings createSettings();

    protected OnMessageNotifyListener createNotifyListener() {
        return null;
    }

    protected OnNotificationClickListener createNotificationClickListener() {
        return null;
    }

    /**
     * Called last in init; the listener routes disconnects back to onAccountRemoved, logError and
     * onChatConnected.
     */
    protected void initListener() {
        Log.d("HXSDKHelper", "init listener");
        connectionListener = new ChatConnectionListener(this);
        EMChatManager.getInstance().addConnectionListener(this.connectionListener);
    }

    /**
     * No-op hook called by ChatConnectionListener on a -1023 disconnect; subclasses override it to
     * react.
     */
    protected void onAccountRemoved() {

    }

    protected void onChatConnected() {

    }

    protected void logError(int error) {
        Logger.debug("error" + error);
    }

    /**
     * Scans the running processes for the given pid and returns its name. It does this only if
     * that name resolves as an application package.
     */
    protected String getProcessName(int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = this.context.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                // getApplicationInfo throws when processName is not a package name. The catch
                // swallows that error, and the loop moves on to other entries.
                if (info.pid == pid) {
                    CharSequence c = pm.getApplicationLabel(pm.getApplicationInfo(info.processName,
                            PackageManager.GET_META_DATA));
                    return info.processName;
                }
            } catch (Exception e) {
            }
        }
        // Reached when no matching pid was found, or when the match threw.
        return null;
    }

}
