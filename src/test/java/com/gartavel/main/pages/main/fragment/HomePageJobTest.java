package com.gartavel.main.pages.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavel.AppRun;
import com.gartavel.R;
import com.gartavel.global.components.pullToRefresh.PullToRefreshBase;
import com.gartavel.main.pages.main.MainActivity;

import server.BackendServer;

/** J5: the home page's modules, the cached page on the next start, pull refresh, module clicks. */
@RunWith(RobolectricTestRunner.class)
public class HomePageJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static LinearLayout modules(MainActivity main) {
        LinearLayout modules = (LinearLayout) main.findViewById(R.id.ll_componentsContainer);
        AppRun.waitUntil("home modules", () -> modules.getChildCount() > 0);
        return modules;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A finger down on the view, dragged 400 px down and lifted. */
    static void pull(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 50; y <= 410; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_UP, 100, 410, 0));
        assertTrue(((PullToRefreshBase) view).isRefreshing());
    }

    @Test
    public void homeShowsItsModulesKeepsThemForTheNextStartRefreshesAndOpensTheirPages() throws Exception {
        LinearLayout modules = modules(AppRun.launch());
        String types = "";
        for (int i = 0; i < modules.getChildCount(); i++) {
            types += modules.getChildAt(i).getClass().getSimpleName() + " ";
        }
        assertEquals("SliderLayout ChannelModule TwoColumnVideoModule SingleVideoModule TopicVideoModule TopicVideoModule ", types);
        assertEquals("鬼步舞基础步", text(modules.getChildAt(3), R.id.module_single_video_title));

        // the next start with the server gone: the cached page, whose refresh fails
        server.stop();
        MainActivity main = AppRun.launch();
        LinearLayout cached = modules(main);
        assertEquals(6, cached.getChildCount());
        assertEquals("鬼步舞基础步", text(cached.getChildAt(3), R.id.module_single_video_title));
        AppRun.waitUntil("refresh failure", () -> "刷新失败！".equals(ShadowToast.getTextOfLatestToast()));

        // a changed server: a pull shows its page
        server = AppRun.startBackend("鬼步舞基础步", "鬼步舞进阶");
        View scroll = main.findViewById(R.id.scrollView);
        pull(scroll);
        AppRun.waitUntil("refreshed page", () -> "鬼步舞进阶".equals(text(cached.getChildAt(3), R.id.module_single_video_title)));
        assertFalse(((PullToRefreshBase) scroll).isRefreshing());

        // a module item opens its page (more in VideoListsJobTest)
        ((ViewGroup) cached.getChildAt(1).findViewById(R.id.channel_module)).getChildAt(4).performClick();
        assertEquals("s2", VideoListsJobTest.top(main, "topic_group_list").getArguments().getString("eventData"));
    }
}
