/*
 * Checks the video square's module page: which module views are built in which order, the title of
 * the single-video module, and that the page comes back from the cache on a start with the server
 * stopped. It then starts a changed backend, pulls to refresh and checks the new title, and
 * finally clicks a channel item and checks the arguments of the fragment it opens. Module views
 * are reached through AppRun.modules and read by child index.
 */
package com.gartavel.main.pages.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gartavel.AppRun;
import com.gartavel.R;
import com.gartavel.StartTest;
import com.gartavel.global.components.pullToRefresh.PullToRefreshBase;
import com.gartavel.main.pages.main.MainActivity;

/** The home page's modules, the cached page on the next start, pull refresh, module clicks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomePageJobTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Test
    public void homeShowsItsModulesKeepsThemForTheNextStartRefreshesAndOpensTheirPages() throws Exception {
        LinearLayout modules = AppRun.modules(AppRun.launch());
        String types = "";
        for (int i = 0; i < modules.getChildCount(); i++) {
            types += modules.getChildAt(i).getClass().getSimpleName() + " ";
        }
        // Six modules in this order; child 3 is the SingleVideoModule whose title is checked next.
        assertEquals("SliderLayout ChannelModule TwoColumnVideoModule SingleVideoModule TopicVideoModule TopicVideoModule ", types);
        assertEquals("鬼步舞基础步", AppRun.text(modules.getChildAt(3), R.id.module_single_video_title));

        // the next start with the server gone: the cached page, whose refresh fails
        backend.server.stop();
        MainActivity main = AppRun.launch();
        LinearLayout cached = AppRun.modules(main);
        assertEquals(6, cached.getChildCount());
        assertEquals("鬼步舞基础步", AppRun.text(cached.getChildAt(3), R.id.module_single_video_title));
        AppRun.waitUntil("refresh failure", () -> "刷新失败！".equals(ShadowToast.getTextOfLatestToast()));

        // a changed server: a pull shows its page
        backend.server = AppRun.startBackend("鬼步舞基础步", "鬼步舞进阶");
        View scroll = main.findViewById(R.id.scrollView);
        AppRun.pull(scroll);
        // The refresh updates the existing module views: cached still points at the same
        // container, and its child 3 now shows the new title.
        AppRun.waitUntil("refreshed page", () -> "鬼步舞进阶".equals(AppRun.text(cached.getChildAt(3), R.id.module_single_video_title)));
        assertFalse(((PullToRefreshBase) scroll).isRefreshing());
        StartTest.screenshot(main, "home-refreshed");

        // a module item opens its page (more in VideoListsJobTest)
        ((ViewGroup) cached.getChildAt(1).findViewById(R.id.channel_module)).getChildAt(4).performClick();
        assertEquals("s2", AppRun.top(main, "topic_group_list").getArguments().getString("eventData"));
    }
}
