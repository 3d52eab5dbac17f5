package com.gartavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;
import com.gartavel.dancesquare.post.FeedGroup;
import com.gartavel.global.components.pullToRefresh.PullToRefreshBase;
import com.gartavel.global.database.ContactDao;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.dialog.RegisterDialog;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.view.AutoLoadListView;
import com.gartavel.main.pages.main.MainActivity;
import com.gartavel.main.pages.splash.SplashActivity;
import com.gartavel.main.pages.videoDetail.VideoDetailActivity;
import com.gartavel.usercenter.pages.message.MessageActivity;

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
        typeLogIn(dialog, phone, password);
        waitUntil("login", () -> AppSession.getInstance().isAuthenticated());
    }

    /** Types the phone and password into the login dialog and taps its login button. */
    public static void typeLogIn(Dialog dialog, String phone, String password) {
        ((EditText) dialog.findViewById(R.id.logindialog_account)).setText(phone);
        ((EditText) dialog.findViewById(R.id.logindialog_password)).setText(password);
        dialog.findViewById(R.id.logindialog_login).performClick();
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
        shadowOf(Looper.getMainLooper()).idle();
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

    /** A test's backend replacement (a JUnit rule): started before each test, stopped after; a test may stop it or put another in server. */
    public static class Backend extends ExternalResource {
        private final String[] replacements;
        public BackendServer server;

        /** Seeded with these replacements (see startBackend). */
        public Backend(String... replacements) {
            this.replacements = replacements;
        }

        @Override
        protected void before() throws Exception {
            server = startBackend(replacements);
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** The text of the TextView with this id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The text of the TextView with this id in the list's row at this position, as its adapter draws it. */
    public static String text(ListView list, int position, int id) {
        return text(list.getAdapter().getView(position, null, list), id);
    }

    /** The texts the latest dialog shows. */
    public static List<String> dialogTexts() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The next activity the app started, which must be of this type. */
    public static Intent started(Class<?> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A finger put down at fromY, moved to toY in ten steps and lifted. */
    public static void touch(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE, 10, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    /** A pull down of 400 px (touch), which starts the view's refresh. */
    public static void pull(View view) {
        touch(view, 10, 410);
        assertTrue(((PullToRefreshBase) view).isRefreshing());
    }

    /** A finger drag from y to y, then the list at rest, as its touch and scroll listeners see it. */
    public static void drag(AbsListView list, float... ys) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            list.onTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i < 2 ? 0 : 1], 0));
        }
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The list scrolled to its footer, as its own scroll listener sees it. */
    public static void scrollToFooter(AutoLoadListView list) {
        int count = list.getAdapter().getCount();
        list.onScroll(list, 0, count, count);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Scrolls to the footer (calling the list's scroll listener as a scroll does); waits for the page. */
    public static void loadMore(AutoLoadListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScroll(list, list.getFirstVisiblePosition(), list.getChildCount(), list.getCount());
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        View progress = list.findViewById(R.id.global_footer_loading_progressbar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitUntil("next page", () -> progress.getVisibility() != View.VISIBLE);
    }

    /** The texts of the rows' TextViews with this id, as the list's adapter draws them. */
    public static List<String> rows(ListView list, int textId) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(textId) != null) {
                rows.add(text(row, textId));
            }
        }
        return rows;
    }

    /** The main screen's page with this tag, once it shows. */
    public static Fragment top(MainActivity main, String tag) {
        waitUntil(tag, () -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).isVisible());
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The home page's modules, once there are some. */
    public static LinearLayout modules(MainActivity main) {
        LinearLayout modules = (LinearLayout) main.findViewById(R.id.ll_componentsContainer);
        waitUntil("home modules", () -> modules.getChildCount() > 0);
        return modules;
    }

    /** Taps a video of the home page's two-column module (101 102 / 103 104); signed in, its page once its details are in. */
    public static VideoDetailActivity openVideo(MainActivity main, int position) {
        waitUntil("home videos", () -> main.findViewById(R.id.twocolumnvideo_module_layout) != null
                && ((ViewGroup) main.findViewById(R.id.twocolumnvideo_module_layout)).getChildCount() > position);
        ((ViewGroup) main.findViewById(R.id.twocolumnvideo_module_layout)).getChildAt(position).performClick();
        if (!AppSession.getInstance().isAuthenticated()) {
            return null; // asked to sign in first
        }
        VideoDetailActivity vda = next(VideoDetailActivity.class);
        waitUntil("details", () -> ReflectionHelpers.getField(vda, "videoInfo") != null);
        return vda;
    }

    /** The feed with this text as the server lists it to 1001, or null. */
    public static org.json.JSONObject serverFeed(BackendServer server, String content) throws Exception {
        org.json.JSONArray feeds = post(server, 1001, "/feed/list.do", new org.json.JSONObject()).getJSONObject("data").getJSONArray("result");
        for (int i = 0; i < feeds.length(); i++) {
            if (feeds.getJSONObject(i).getString("content").equals(content)) {
                return feeds.getJSONObject(i);
            }
        }
        return null;
    }

    /** A user home's day rows (UserHomeActivity, FriendHomeActivity). */
    public static List<View> dayRows(ListView list) {
        List<View> rows = new ArrayList<View>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof FeedGroup) {
                rows.add(list.getAdapter().getView(i, null, list));
            }
        }
        return rows;
    }

    /** What a user home's day rows show. */
    public static List<String> dayTexts(ListView list) {
        List<String> texts = new ArrayList<String>();
        for (View row : dayRows(list)) {
            texts.addAll(texts(row));
        }
        return texts;
    }

    /** The app's start, 1001 logged in (after the update notice the launch shows first), at the user centre. */
    public static MainActivity logInAtUserCentre() {
        MainActivity main = launch();
        waitUntil("update notice", () -> ShadowDialog.getLatestDialog() != null);
        logIn(main, "13800000001", "123456");
        openTab(main, R.id.menu_usercenter);
        return main;
    }

    /** The app's start, 1001 logged in (chat too). */
    public static MainActivity startLoggedIn() {
        MainActivity main = launch();
        logIn(main, "13800000001", "123456");
        waitUntil("chat login", () -> EMChatManager.getInstance().isConnected());
        return main;
    }

    /** Opens the user centre (which syncs the friends: 1002, 1003) and its message entry. */
    public static MessageActivity openMessages(MainActivity main) {
        openTab(main, R.id.menu_usercenter);
        ContactDao contacts = DatabaseManager.getInstance().getDownloadRepository();
        waitUntil("friends synced", () -> contacts.getAllContacts().size() == 2
                && contacts.getNicknameByUsername("13800000002") != null && contacts.getNicknameByUsername("13800000003") != null);
        main.findViewById(R.id.usercenter_item_message).performClick();
        return next(MessageActivity.class);
    }

    private static long clock;

    /** The chat service delivers a message; the host hands each ordered broadcast on before the next. */
    public static EMMessage deliver(String from, EMMessage.Type type, MessageBody body) {
        EMMessage message = EMMessage.createReceiveMessage(type);
        message.setFrom(from);
        message.setMsgTime(clock = Math.max(clock, System.currentTimeMillis()) + 1000);
        message.addBody(body);
        EMChatManager.getInstance().deliverIncoming(message);
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    public static EMMessage deliver(String from, String text) {
        return deliver(from, EMMessage.Type.TXT, new TextMessageBody(text));
    }

    /** Taps the view with that text. */
    public static void tap(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** Whether the bottom menu draws its new-message mark on that tab. */
    public static boolean badge(MainActivity main, int tab) throws Exception {
        java.lang.reflect.Field mark = main.findViewById(tab).getClass().getDeclaredField("showIndicator");
        mark.setAccessible(true);
        return mark.getBoolean(main.findViewById(tab));
    }

    /** The host lists the app's task while its main screen is up (the app counts as running). */
    public static void listTask(MainActivity main) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(main, MainActivity.class);
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(task));
    }

    /** A push message reaches the app as the Getui service's broadcast. */
    public static void push(String payload) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.igexin.sdk.action.gartavel").setPackage(app.getPackageName())
                .putExtra("action", 10001).putExtra("payload", payload.getBytes("UTF-8"))
                .putExtra("taskid", "task").putExtra("messageid", "message"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every push waiting for the user on the server reaches the app. */
    public static void deliverPushes(BackendServer server, long uid) throws Exception {
        for (String payload : server.takePushes(uid)) {
            push(payload);
        }
    }

    /** The device's media store: its image rows (bucket id, bucket name, file name, path), newest first. */
    public static class MediaRows extends ContentProvider {
        public final List<Object[]> rows = new ArrayList<Object[]>();
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        @Override public Cursor query(Uri uri, String[] columns, String s, String[] a, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }
    }

    /** Writes a blank PNG picture of this size. */
    public static String png(String path, int w, int h) throws Exception {
        new java.io.File(path).getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(path)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return path;
    }

    /** The camera app the screen started takes a photo of this size and hands it back. */
    public static void takePhoto(Activity screen, int w, int h) throws Exception {
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        png(((Uri) capture.getParcelableExtra("output")).getPath(), w, h);
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
    }
}
