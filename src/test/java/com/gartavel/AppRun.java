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
import android.view.View;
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

    private static android.app.Application process;

    /** Idles the main looper (its clock moves on too) until the condition holds; fails after a few seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 600; i++) {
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
        return nextController(type).get();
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
        openTab(main, R.id.menu_dance_square);
        Dialog dialog = shown(RegisterDialog.class, com.gartavel.global.dialog.LoginDialog.class);
        if (dialog instanceof RegisterDialog) {
            dialog.findViewById(R.id.btn_login).performClick();
            dialog = shown(com.gartavel.global.dialog.LoginDialog.class);
        }
        ((EditText) dialog.findViewById(R.id.logindialog_account)).setText(phone);
        ((EditText) dialog.findViewById(R.id.logindialog_password)).setText(password);
        dialog.findViewById(R.id.logindialog_login).performClick();
        waitUntil("login", () -> AppSession.getInstance().isAuthenticated());
    }

    /**
     * Opens a bottom tab that isn't selected (R.id.menu_square / menu_dance_square / menu_usercenter): taps it, as a
     * user taps again, until it is selected or asks with a dialog; BottomMenu drops taps within 1000 ms of the last switch.
     */
    public static void openTab(MainActivity main, int menuId) {
        View tab = main.findViewById(menuId);
        Dialog asked = ShadowDialog.getLatestDialog();
        waitUntil("tab opened", () -> {
            if (tab.isSelected() || ShadowDialog.getLatestDialog() != asked) {
                return true;
            }
            tab.performClick();
            return false;
        });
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

    /** Like next, but hands back the controller, so a test drives the rest of the activity's life (pause, stop, destroy) as the host does. */
    public static <T extends Activity> org.robolectric.android.controller.ActivityController<T> nextController(Class<T> type) {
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
        return Robolectric.buildActivity(type, started[0]).setup();
    }

    /**
     * The backend replacement on a free port with the app pointed at it, seeded from a copy of
     * stubs/server/seed.json with text replaced (pairs: from, to), e.g. another page size. Each test
     * is a new process: on its first call, statics earlier tests left (EventBus subscribers, the
     * database helper) go.
     */
    public static BackendServer startBackend(String... replacements) throws Exception {
        String seed = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/seed.json")), "UTF-8");
        for (int i = 0; i + 1 < replacements.length; i += 2) {
            seed = seed.replace(replacements[i], replacements[i + 1]);
        }
        java.io.File file = java.io.File.createTempFile("seed", ".json");
        file.deleteOnExit();
        java.nio.file.Files.write(file.toPath(), seed.getBytes("UTF-8"));
        BackendServer server = BackendServer.start(0, file);
        AppSession.getInstance().setServerUrl(server.getUrl());
        if (process != RuntimeEnvironment.getApplication()) {
            process = RuntimeEnvironment.getApplication();
            org.robolectric.util.ReflectionHelpers.setStaticField(de.greenrobot.event.EventBus.class, "defaultInstance", null);
            org.robolectric.util.ReflectionHelpers.setStaticField(com.gartavel.global.database.DatabaseHelper.class, "instance", null);
            new com.gartavel.global.database.DatabaseManagerImpl(process);
        }
        return server;
    }

    /** The dance square's row of the feed with this text (the main screen laid out tall enough for every row), or null. */
    public static android.view.View feedRow(MainActivity main, String content) {
        android.view.View root = main.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(6000, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 6000);
        android.view.ViewGroup list = (android.view.ViewGroup) main.findViewById(R.id.pull_refresh_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            Object tag = list.getChildAt(i).getTag();
            if (tag instanceof com.gartavel.main.pages.main.adapter.FeedViewHolder
                    && content.equals(((com.gartavel.main.pages.main.adapter.FeedViewHolder) tag).contentText.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The latest shown dialog of one of these types (another, such as the update notice, may open on top of it). */
    public static Dialog shown(Class<?>... types) {
        java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            for (Class<?> type : types) {
                if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                    return dialogs.get(i);
                }
            }
        }
        throw new AssertionError("no dialog shown of " + java.util.Arrays.toString(types));
    }

    /** The texts a view shows (its TextViews shown, in layout order). */
    public static java.util.List<String> texts(View view) {
        java.util.List<String> texts = new java.util.ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof android.widget.TextView) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
