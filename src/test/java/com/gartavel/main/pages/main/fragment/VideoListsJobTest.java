/*
 * Walks the home page's channel and topic lists with the backend's page size cut to 2. The check
 * helper waits for each pushed fragment's title and first page, pages to the end through the list
 * footer, then pulls back to page 1. The open and back helpers tap a row and pop a fragment. The
 * test chains them: a channel group row leads to a video list, a row there starts the video detail
 * screen, and each fragment is popped before the next entry is tried.
 */
package com.gartavel.main.pages.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gartavel.AppRun;
import com.gartavel.R;
import com.gartavel.global.view.AutoLoadListView;
import com.gartavel.main.pages.main.MainActivity;
import com.gartavel.main.pages.videoDetail.VideoDetailActivity;

/** Channel, group video, topic and topic video lists from the home page, in pages of 2. */
@RunWith(RobolectricTestRunner.class)
public class VideoListsJobTest {

    /**
     * The string pair turns the served page size from 5 into 2, which the paging arithmetic in
     * check relies on.
     */
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend("\"pageSize\": 5", "\"pageSize\": 2");
    private MainActivity main;

    /** The pushed list: title and first page, footer loads to the end, a pull back to page 1. */
    private AutoLoadListView check(String tag, int textId, String title, String... all) {
        View page = AppRun.top(main, tag).getView();
        AutoLoadListView list = (AutoLoadListView) page.findViewById(R.id.group_list);
        // The first page holds at most two rows, or fewer when the whole list is shorter.
        List<String> first = Arrays.asList(all).subList(0, Math.min(2, all.length));
        AppRun.waitUntil(tag, () -> title.equals(AppRun.text(page, R.id.global_actionbar_title_view))
                && AppRun.rows(list, textId).equals(first));
        // One load per full page already shown. Three items load once (2 <= 3, then 4 > 3). Four
        // items load twice, the second load bringing an empty page. Five items also load twice.
        for (int pages = 1; pages * 2 <= all.length; pages++) {
            AppRun.loadMore(list);
        }
        assertEquals(Arrays.asList(all), AppRun.rows(list, textId));
        View footer = list.findViewById(R.id.global_auto_load_tip_layout);
        // After the last page the footer is either gone from the list or hidden.
        assertTrue(footer == null || footer.getVisibility() == View.GONE);
        // Back at the top row with pending main-looper work run, so the pull acts as a refresh of
        // page 1.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        AppRun.pull(list);
        AppRun.waitUntil(tag + " refreshed", () -> AppRun.rows(list, textId).equals(first));
        return list;
    }

    private void open(ListView list, int row) {
        // Data rows start at list position 1, and getChildAt counts only visible children. So row
        // 1, with the first visible position at 0, is child 2 at position 2.
        list.performItemClick(list.getChildAt(row + 1 - list.getFirstVisiblePosition()), row + 1, 0);
    }

    private void back(String tag) {
        Fragment page = AppRun.top(main, tag);
        page.getView().findViewById(R.id.global_actionbar_back_layout).performClick();
        // Waits until the fragment is detached, so the next tap reaches the page beneath it.
        AppRun.waitUntil(tag + " popped", () -> !page.isAdded());
    }

    @Test
    public void channelAndTopicListsPageRefreshOpenTheirRowsAndGoBack() throws Exception {
        main = AppRun.launch();
        AppRun.logIn(main, "13800000001", "123456");
        AppRun.openTab(main, R.id.menu_square);
        ViewGroup modules = AppRun.modules(main);
        ViewGroup channels = (ViewGroup) modules.getChildAt(1).findViewById(R.id.channel_module);

        channels.getChildAt(0).performClick();
        // Row 1 of the groups is the second name, and the video list it opens is expected to carry
        // that name as its title.
        open(check("video_group_list", R.id.item_name, "广场舞", "水兵舞", "鬼步舞"), 1);
        open(check("video_list", R.id.item_title, "鬼步舞", "小苹果", "鬼步舞基础步"), 0);
        // Row 0 of that list starts the detail screen with that video's id as the event data.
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
