package com.gartavel;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.gartavel.global.dialog.RegisterDialog;
import com.gartavel.global.session.AppSession;
import com.gartavel.main.pages.main.MainActivity;
import com.gartavel.main.pages.splash.SplashActivity;

import server.BackendServer;

/**
 * Test helper: the backend replacement on a free port with the app pointed at it, the app's start
 * as the host does it, and a bounded wait on the main looper.
 */
public final class AppRun {

    public static BackendServer startBackend() throws Exception {
        BackendServer server = BackendServer.start(0);
        AppSession.getInstance().setServerUrl(server.getUrl());
        return server;
    }

    /** Idles the main looper (its clock moves on too) until the condition holds; fails after a few seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Waits for the app to start an activity of this type and builds it as the host would. */
    public static <T extends Activity> T next(Class<T> type) {
        final Intent[] started = new Intent[1];
        waitUntil(type.getSimpleName() + " started", () -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    started[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** A later launch: the splash posts its request, then opens the main screen. */
    public static MainActivity launch() {
        AppSession.getInstance().setFirstLogin(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        return next(MainActivity.class);
    }

    /** Logs in through the dialog the dance square tab asks with (register dialog, its login button, login dialog). */
    public static void logIn(MainActivity main, String phone, String password) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.findViewById(R.id.menu_dance_square).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        if (dialog instanceof RegisterDialog) {
            dialog.findViewById(R.id.btn_login).performClick();
            dialog = ShadowDialog.getLatestDialog();
        }
        ((EditText) dialog.findViewById(R.id.logindialog_account)).setText(phone);
        ((EditText) dialog.findViewById(R.id.logindialog_password)).setText(password);
        dialog.findViewById(R.id.logindialog_login).performClick();
        waitUntil("login", () -> AppSession.getInstance().isAuthenticated());
    }

    /** Taps a bottom tab (R.id.menu_square / menu_dance_square / menu_usercenter) past BottomMenu's 1000 ms gate. */
    public static void openTab(MainActivity main, int menuId) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        main.findViewById(menuId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts to the backend replacement as another user's client would (test data from outside the app); its reply. */
    public static org.json.JSONObject post(BackendServer server, long uid, String path, org.json.JSONObject data) throws Exception {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(server.getUrl() + path).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        org.json.JSONObject body = new org.json.JSONObject().put("xClient", new org.json.JSONObject().put("uid", uid)).put("data", data);
        try (java.io.OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (java.util.Scanner in = new java.util.Scanner(http.getInputStream(), "UTF-8")) {
            return new org.json.JSONObject(in.useDelimiter("\\A").next());
        }
    }
}
