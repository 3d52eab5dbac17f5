/*
 * Checks the new-message notices screen reached from the dance square's tip bar: the first page of
 * five, loading the next page through the footer, and a notice opening its feed. openNotices has
 * user 1002 comment on 1001's newest feed, logs in, and waits for the first page. It also stores
 * feedId, which the first test compares with the detail screen's intent extra. The second test
 * points the session at a closed port so the footer load fails, then restores the server URL and
 * retries.
 */
package com.gartavel.dancesquare.pages.newMessage;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.view.View;

import com.gartavel.AppRun;
import com.gartavel.R;
import com.gartavel.dancesquare.pages.feeddetail.FeedDetailActivity;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.view.AutoLoadListView;
import com.gartavel.main.pages.main.MainActivity;

/** 小舞's new-message notices, from the dance square's tip bar: list, load more, a notice opens its feed. */
@RunWith(RobolectricTestRunner.class)
public class NewMessageJobTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();
    /**
     * Set by openNotices to the id of 1001's newest feed.
     */
    private long feedId;

    /** 小舞 has a page (5) of notices; 阿芳 comments on her newest feed: two pages. */
    private AutoLoadListView openNotices() throws Exception {
        // Result 0 of the user's list is her newest feed, the one the fresh comment targets.
        feedId = AppRun.post(backend.server, 1001, "/feed/user/list.do", new JSONObject().put("userId", 1001))
                .getJSONObject("data").getJSONArray("result").getJSONObject(0).getLong("id");
        AppRun.post(backend.server, 1002, "/sendFeedComment/sendFeedComment.do", new JSONObject().put("id", feedId).put("content", "手臂抬得真好"));
        MainActivity main = AppRun.launch();
        AppRun.logIn(main, "13800000001", "123456");
        AppRun.waitUntil("tip bar", () -> main.findViewById(R.id.mychat_tip_layout_id).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.chat_tip_layout).performClick();
        AutoLoadListView list = (AutoLoadListView) AppRun.next(NewMessageActivity.class).findViewById(R.id.feed_new_message_list_id);
        // Five notices plus whatever footer views the list adds.
        AppRun.waitUntil("first page", () -> list.getAdapter().getCount() == 5 + list.getFooterViewsCount());
        return list;
    }

    private static List<String> row(AutoLoadListView list, int position) {
        // Binds the row into a fresh view, with a null convertView, and collects its texts.
        return AppRun.texts(list.getAdapter().getView(position, null, list));
    }

    @Test
    public void noticesListLoadMoreAndOpenTheirFeed() throws Exception {
        AutoLoadListView list = openNotices();
        // name, comment, time (the feed's photo instead of its text)
        assertEquals("[阿芳, 手臂抬得真好]", row(list, 0).subList(0, 2).toString());
        assertEquals(3, row(list, 0).size());

        // the footer: the oldest notice, 王大姐's like (no comment) on a feed without photos (its text)
        AppRun.scrollToFooter(list);
        // Position 5, the footer before, now holds the oldest notice.
        AppRun.waitUntil("second page", () -> list.getAdapter().getCount() == 7);
        assertEquals("王大姐", row(list, 5).get(0));
        // This notice has no comment text, and its feed has no photos, so the third text is the
        // feed's own text.
        assertEquals("晨光舞队周六排练，大家准时到。", row(list, 5).get(2));
        assertEquals(3, row(list, 5).size());

        // The newest notice opens the detail screen with feedId as its "id" extra.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        FeedDetailActivity detail = AppRun.next(FeedDetailActivity.class);
        assertEquals(feedId, detail.getIntent().getLongExtra("id", 0));
        AppRun.waitUntil("feed shown", () -> AppRun.texts(detail.getWindow().getDecorView()).contains("新学的水兵舞，求指点"));
    }

    @Test
    public void footerLoadWithoutNetworkShowsTheMessageAndTheNextScrollLoads() throws Exception {
        AutoLoadListView list = openNotices();
        assertEquals("[加载更多]", row(list, 5).toString());
        // Binds a free port and closes it when the try block ends, so nothing listens there and
        // requests fail to connect.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            AppSession.getInstance().setServerUrl("http://127.0.0.1:" + closed.getLocalPort());
        }
        AppRun.scrollToFooter(list);
        // The failure shows a dialog, while the footer row keeps "加载更多" so it can be used again.
        AppRun.waitUntil("no network", () -> AppRun.dialogTexts().contains("当前网络不可用，请检查网络设置"));
        assertEquals("[加载更多]", row(list, 5).toString());

        // After the dialog is dismissed and the real URL is restored, the next scroll to the
        // footer loads the second page.
        ShadowDialog.getLatestDialog().dismiss();
        AppSession.getInstance().setServerUrl(backend.server.getUrl());
        AppRun.scrollToFooter(list);
        AppRun.waitUntil("second page", () -> list.getAdapter().getCount() == 7);
    }
}
