package com.gartavel.global.core;

import android.app.Application;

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
    }
}
