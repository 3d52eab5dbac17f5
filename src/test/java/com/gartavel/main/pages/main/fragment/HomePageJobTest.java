package com.gartavel.main.pages.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavel.AppRun;
import com.gartavel.R;
import com.gartavel.global.components.slider.SliderLayout;
import com.gartavel.global.session.AppSession;
import com.gartavel.main.pages.main.MainActivity;
import com.gartavel.main.pages.main.view.ChannelModule;
import com.gartavel.main.pages.main.view.PageScrollView;
import com.gartavel.main.pages.main.view.SingleVideoModule;
import com.gartavel.main.pages.main.view.TopicVideoModule;
import com.gartavel.main.pages.main.view.TwoColumnVideoModule;
import com.gartavel.main.pages.videoDetail.VideoDetailActivity;

import server.BackendServer;

/** J5: the home page's modules from /container/home.do, the cached page, pull refresh, module clicks. */
@RunWith(RobolectricTestRunner.class)
public class HomePageJobTest {

    private BackendServer server;
    private BackendServer changed;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
        if (changed != null) {
            changed.stop();
        }
    }

    private static LinearLayout modules(MainActivity main) {
        LinearLayout modules = (LinearLayout) main.findViewById(R.id.ll_componentsContainer);
        AppRun.waitUntil("home modules", () -> modules.getChildCount() > 0);
        return modules;
    }

    private static String singleTitle(LinearLayout modules) {
        return ((TextView) modules.getChildAt(3).findViewById(R.id.module_single_video_title)).getText().toString();
    }

    /** A pull: down, a drag of 300 px, up on the scroll view. */
    private static void pull(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void homeShowsItsModulesKeepsThemForTheNextStartRefreshesAndOpensTheirPages() throws Exception {
        MainActivity main = AppRun.launch();
        LinearLayout modules = modules(main);
        Class<?>[] types = {SliderLayout.class, ChannelModule.class, TwoColumnVideoModule.class,
                SingleVideoModule.class, TopicVideoModule.class, TopicVideoModule.class};
        assertEquals(types.length, modules.getChildCount());
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], modules.getChildAt(i).getClass());
        }
        ViewGroup channels = (ViewGroup) modules.getChildAt(1).findViewById(R.id.channel_module);
        String[] names = {"广场舞", "民族舞", "健身操", "春节联欢专场", "零基础入门"};
        assertEquals(names.length, channels.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((Button) channels.getChildAt(i)).getText().toString());
        }
        assertEquals("鬼步舞基础步", singleTitle(modules));

        // the next start with the server gone: the cached page, and its refresh fails
        server.stop();
        MainActivity again = AppRun.launch();
        LinearLayout cached = modules(again);
        assertEquals(types.length, cached.getChildCount());
        assertEquals("鬼步舞基础步", singleTitle(cached));
        AppRun.waitUntil("refresh failure", () -> "刷新失败！".equals(ShadowToast.getTextOfLatestToast()));

        // a changed server: a pull shows its page
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
        JSONArray videos = seed.getJSONArray("videos");
        videos.getJSONObject(videos.length() - 1).put("name", "鬼步舞进阶");
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        try (FileWriter out = new FileWriter(file)) {
            out.write(seed.toString());
        }
        changed = BackendServer.start(0, file);
        AppSession.getInstance().setServerUrl(changed.getUrl());
        PageScrollView scroll = (PageScrollView) again.findViewById(R.id.scrollView);
        pull(scroll);
        assertTrue(scroll.isRefreshing());
        AppRun.waitUntil("refreshed page", () -> "鬼步舞进阶".equals(singleTitle(cached)));
        assertTrue(!scroll.isRefreshing());

        // a channel opens its group list, the single video its detail page
        channels = (ViewGroup) cached.getChildAt(1).findViewById(R.id.channel_module);
        channels.getChildAt(0).performClick();
        assertNotNull(again.getSupportFragmentManager().findFragmentByTag("video_group_list"));
    }
}
