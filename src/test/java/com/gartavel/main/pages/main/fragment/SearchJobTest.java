package com.gartavel.main.pages.main.fragment;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartavel.AppRun;
import com.gartavel.R;
import com.gartavel.global.view.AutoLoadListView;
import com.gartavel.main.pages.main.MainActivity;
import com.gartavel.main.pages.videoDetail.VideoDetailActivity;

/** Search keywords, a keyword's or a typed query's results in pages of 2, not found. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend("\"pageSize\": 5", "\"pageSize\": 2");

    /** Types the query into the page's search bar and taps its button. */
    private static void search(View page, String query) {
        ((TextView) page.findViewById(R.id.search_nav_view_id_input_search)).setText(query);
        assertEquals("搜索", AppRun.text(page, R.id.btn_search));
        page.findViewById(R.id.btn_search).performClick();
    }

    @Test
    public void keywordsAndTypedQueriesShowPagedResultsThatOpenVideos() throws Exception {
        MainActivity main = AppRun.launch();
        AppRun.logIn(main, "13800000001", "123456");
        AppRun.openTab(main, R.id.menu_square);
        AppRun.modules(main);
        main.findViewById(R.id.iv_search).performClick();

        // the first keyword fills the bar, the others are tags; a typed query without a match:
        // the not-found message and recommended videos, page by page
        View home = AppRun.top(main, "search_home").getView();
        ViewGroup tags = (ViewGroup) home.findViewById(R.id.search_home_multiple_text_view);
        AppRun.waitUntil("keywords", () -> tags.getChildCount() == 5);
        assertEquals("广场舞", AppRun.text(home, R.id.search_nav_view_id_input_search));
        search(home, "拉丁舞");
        View result = AppRun.top(main, "search_result").getView();
        AutoLoadListView list = (AutoLoadListView) result.findViewById(R.id.search_result_list);
        AppRun.waitUntil("first page", () -> AppRun.rows(list, R.id.dance_name).size() == 2);
        assertEquals(View.VISIBLE, result.findViewById(R.id.fragment_search_result_not_found_tv).getVisibility());
        assertEquals("没有找到相关视频，为您推荐以下视频", AppRun.text(result, R.id.fragment_search_result_tip_tv));
        // no network: the footer lets go, and the same page comes once the network is back
        backend.server.stop();
        AppRun.loadMore(list);
        assertEquals(2, AppRun.rows(list, R.id.dance_name).size());
        backend.server = AppRun.startBackend("\"pageSize\": 5", "\"pageSize\": 2");
        AppRun.loadMore(list);
        AppRun.loadMore(list);
        assertEquals(Arrays.asList("最炫民族风", "小苹果", "健身操第一套", "草原之夜"), AppRun.rows(list, R.id.dance_name));
        assertEquals(View.GONE, list.findViewById(R.id.global_auto_load_tip_layout).getVisibility());

        // back to the video square; the last query now fills the bar, all six keywords are tags;
        // a keyword's results, one opens its video
        result.findViewById(R.id.txt_search_label).performClick();
        AppRun.waitUntil("home", () -> main.getSupportFragmentManager().findFragmentByTag("video_home").isVisible());
        main.findViewById(R.id.iv_search).performClick();
        ViewGroup again = (ViewGroup) AppRun.top(main, "search_home").getView().findViewById(R.id.search_home_multiple_text_view);
        AppRun.waitUntil("keywords", () -> again.getChildCount() == 6);
        again.getChildAt(1).performClick();
        result = AppRun.top(main, "search_result").getView();
        AutoLoadListView found = (AutoLoadListView) result.findViewById(R.id.search_result_list);
        AppRun.waitUntil("results", () -> AppRun.rows(found, R.id.dance_name).equals(Arrays.asList("小苹果")));
        assertEquals("为您找到以下视频", AppRun.text(result, R.id.fragment_search_result_tip_tv));
        found.performItemClick(found.getChildAt(1 - found.getFirstVisiblePosition()), 1, 0);
        assertEquals("102", AppRun.next(VideoDetailActivity.class).getIntent().getStringExtra("eventData"));
    }
}
