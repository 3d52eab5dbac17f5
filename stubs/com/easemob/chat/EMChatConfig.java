// Stand-in for the Easemob chat SDK's EMChatConfig: the environments the app picks from, and
// the storage URL that relative file URLs of chat messages would be fetched from: none here,
// remote URLs are absolute.
package com.easemob.chat;

public class EMChatConfig {

    public enum EMEnvMode {
        EMSandboxMode, EMProductMode
    }

    private static final EMChatConfig instance = new EMChatConfig();

    public static EMChatConfig getInstance() {
        return instance;
    }

    public String getStorageUrl() {
        return null;
    }
}
