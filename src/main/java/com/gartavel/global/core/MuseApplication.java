package com.gartavel.global.core;

import android.app.Application;

import com.gartavel.global.database.DatabaseManagerImpl;
import com.gartavel.global.network.ImageLoader;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.DeviceUtil;
import com.gartavel.usercenter.pages.imBase.IMComponent;

/**
 * The manifest's application: makes the singletons that the rest of the app reads.
 */
public class MuseApplication extends Application {

    private static MuseApplication instance;

    public static MuseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Session and device info come first: the splash screen sends a request before
        // MainActivity runs.
        AppSession.init(this);
        DeviceUtil.init(this);
        new DatabaseManagerImpl(this);
        ImageLoader.init(this);
        new IMComponent().init(this);
    }

    /**
     * Kept in the session, so the chat account survives a restart.
     */
    public String getMobile() {
        return AppSession.getInstance().getMobile();
    }

    public void setMobile(String mobile) {
        AppSession.getInstance().setMobile(mobile);
    }

    public String getPassword() {
        return AppSession.getInstance().getPassword();
    }

    public void setPassword(String password) {
        AppSession.getInstance().setPassword(password);
    }
}
