// Stand-in for the Easemob chat SDK's EMChat: starts the in-process chat service
// (EMChatManager) for the app, takes the debug and environment settings (there is nothing for
// them to change), tells whether a user is logged in, and setAppInited releases the broadcasts
// held until the app's receivers are registered.
package com.easemob.chat;

import android.content.Context;

public class EMChat {

    private static final EMChat instance = new EMChat();

    public static EMChat getInstance() {
        return instance;
    }

    public void init(Context context) {
        EMChatManager.getInstance().init(context);
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void setEnv(EMChatConfig.EMEnvMode mode) {
    }

    public void setAppInited() {
        EMChatManager.getInstance().setAppInited();
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }
}
