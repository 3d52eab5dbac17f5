// Stand-in for the Easemob chat SDK's EMChatConfig: the environment the app picked and the
// storage URL that relative file URLs of chat messages are fetched from (HttpFileManager).
// The storage URL is a setting (setStorageUrl; none by default, then remote URLs must be
// absolute).
package com.easemob.chat;

public class EMChatConfig {

    public enum EMEnvMode {
        EMSandboxMode, EMProductMode
    }

    private static final EMChatConfig instance = new EMChatConfig();

    private EMEnvMode envMode = EMEnvMode.EMProductMode;
    private String storageUrl;

    public static EMChatConfig getInstance() {
        return instance;
    }

    public EMEnvMode getEnvMode() {
        return envMode;
    }

    void setEnvMode(EMEnvMode envMode) {
        this.envMode = envMode;
    }

    public String getStorageUrl() {
        return storageUrl;
    }

    public void setStorageUrl(String storageUrl) {
        this.storageUrl = storageUrl;
    }
}
