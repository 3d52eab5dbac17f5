/*
 * Builds explicit intents for a target activity class, copies optional extras and an optional
 * action into them, and starts them from the given context or activity. The shorter startActivity
 * overloads, launch and openActivity all end in the four-argument startActivity, which decides
 * whether the intent needs a new task.
 */
package com.gartavel.global.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Starts activities with extras.
 */
public class IntentUtils {

    public static void startActivity(Context context, Class<?> target) {
        startActivity(context, target, null, null);
    }

    public static void startActivity(Context context, Class<?> target, Bundle extras) {
        startActivity(context, target, extras, null);
    }

    /**
     * A context that is no activity starts the activity in a new task.
     */
    public static void startActivity(Context context, Class<?> target, Bundle extras, String action) {
        Intent intent = new Intent(context, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (action != null) {
            intent.setAction(action);
        }
        // Starting an activity from a context that is not an activity, such as the application
        // context or a service, requires FLAG_ACTIVITY_NEW_TASK; without it the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Takes an Activity because only an activity receives the result under requestCode, so no
     * new-task flag is added here.
     */
    public static void startActivityForResult(Activity activity, Class<?> target, Bundle extras, String action,
            int requestCode) {
        Intent intent = new Intent(activity, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (action != null) {
            intent.setAction(action);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launch(Context context, Class<?> target, Bundle extras) {
        startActivity(context, target, extras);
    }

    public static void openActivity(Context context, Class<?> target, Bundle extras) {
        startActivity(context, target, extras);
    }

    public static void openNetworkSettings(Context context) {
        // An implicit intent for the system wireless settings screen, under the same new-task rule
        // as startActivity.
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
