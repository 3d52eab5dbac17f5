package com.gartavel.main.pages.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.gartavel.AppRun;
import com.gartavel.R;
import com.gartavel.global.view.AutoLoadListView;
import com.gartavel.main.pages.main.MainActivity;
import com.gartavel.main.pages.videoDetail.VideoDetailActivity;

import server.BackendServer;

/** J7: channel, group video, topic and topic video lists from the home page, in pages of 2. */
@RunWith(RobolectricTestRunner.class)
public class VideoListsJobTest {

    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startBackend("\"pageSize\": 5", "\"pageSize\": 2");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    public static List<String> rows(ListView list, int textId) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(textId) != null) {
                rows.add(HomePageJobTest.text(row, textId));
            }
        }
        return rows;
    }

    /** Scrolls to the footer (calling the list's scroll listener as a scroll does); waits for the page. */
    static void loadMore(AutoLoadListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScroll(list, list.getFirstVisiblePosition(), list.getChildCount(), list.getCount());
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        View progress = list.findViewById(R.id.global_footer_loading_progressbar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        AppRun.waitUntil("next page", () -> progress.getVisibility() != View.VISIBLE);
    }

    static Fragment top(MainActivity main, String tag) {
        AppRun.waitUntil(tag, () -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).isVisible());
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The pushed list: title and first page, footer loads to the end, a pull back to page 1. */
    private AutoLoadListView check(String tag, int textId, String title, String... all) {
        View page = top(main, tag).getView();
        AutoLoadListView list = (AutoLoadListView) page.findViewById(R.id.group_list);
        List<String> first = Arrays.asList(all).subList(0, Math.min(2, all.length));
        AppRun.waitUntil(tag, () -> title.equals(HomePageJobTest.text(page, R.id.global_actionbar_title_view))
                && rows(list, textId).equals(first));
        for (int pages = 1; pages * 2 <= all.length; pages++) {
            loadMore(list);
        }
        assertEquals(Arrays.asList(all), rows(list, textId));
        View footer = list.findViewById(R.id.global_auto_load_tip_layout);
        assertTrue(footer == null || footer.getVisibility() == View.GONE);
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        HomePageJobTest.pull(list);
        AppRun.waitUntil(tag + " refreshed", () -> rows(list, textId).equals(first));
        return list;
    }

    private void open(ListView list, int row) {
        list.performItemClick(list.getChildAt(row + 1 - list.getFirstVisiblePosition()), row + 1, 0);
    }

    private void back(String tag) {
        Fragment page = top(main, tag);
        page.getView().findViewById(R.id.global_actionbar_back_layout).performClick();
        AppRun.waitUntil(tag + " popped", () -> !page.isAdded());
    }

    @Test
    public void channelAndTopicListsPageRefreshOpenTheirRowsAndGoBack() throws Exception {
        main = AppRun.launch();
        AppRun.logIn(main, "13800000001", "123456");
        AppRun.openTab(main, R.id.menu_square);
        ViewGroup modules = HomePageJobTest.modules(main);
        ViewGroup channels = (ViewGroup) modules.getChildAt(1).findViewById(R.id.channel_module);

        channels.getChildAt(0).performClick();
        open(check("video_group_list", R.id.item_name, "广场舞", "水兵舞", "鬼步舞"), 1);
        open(check("video_list", R.id.item_title, "鬼步舞", "小苹果", "鬼步舞基础步"), 0);
        assertEquals("102", AppRun.next(VideoDetailActivity.class).getIntent().getStringExtra("eventData"));
        back("video_list");
        back("video_group_list");

        channels.getChildAt(3).performClick();
        check("topic_group_list", R.id.item_name, "春节联欢专场", "广场舞", "民族舞");
        back("topic_group_list");

        modules.getChildAt(4).findViewById(R.id.topicvideo_entry_btn).performClick();
        check("topic_video_list", R.id.item_title, "春节联欢专场", "最炫民族风", "小苹果", "草原之夜", "荷塘月色");
        back("topic_video_list");
    }
}
