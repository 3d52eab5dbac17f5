// Stand-in for the Easemob chat SDK's EMChat: starts the in-process chat service
// (EMChatManager) for the app, keeps the debug and environment settings, tells whether a user
// is logged in, and setAppInited releases the broadcasts held until the app's receivers are
// registered.
package com.easemob.chat;

import android.content.Context;

public class EMChat {

    private static final EMChat instance = new EMChat();

    private boolean debugMode;

    public static EMChat getInstance() {
        return instance;
    }

    public void init(Context context) {
        EMChatManager.getInstance().init(context);
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setEnv(EMChatConfig.EMEnvMode mode) {
        EMChatConfig.getInstance().setEnvMode(mode);
    }

    public void setAppInited() {
        EMChatManager.getInstance().setAppInited();
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }
}
