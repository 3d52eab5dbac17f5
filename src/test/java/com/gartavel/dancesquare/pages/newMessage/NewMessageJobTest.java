package com.gartavel.dancesquare.pages.newMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.gartavel.AppRun;
import com.gartavel.R;
import com.gartavel.dancesquare.pages.feeddetail.FeedDetailActivity;
import com.gartavel.global.model.MessageNotice;
import com.gartavel.global.view.AutoLoadListView;
import com.gartavel.main.pages.main.MainActivity;

import server.BackendServer;

/** J18: the new-message notices from the dance square's tip bar: list, load more, open a feed. */
@RunWith(RobolectricTestRunner.class)
public class NewMessageJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void noticesListLoadMoreAndOpenTheirFeed() throws Exception {
        // 1001 has a page (5) of notices; one more comment from 阿芳 makes a second page
        JSONObject mine = AppRun.post(server, 1001, "/feed/user/list.do", new JSONObject().put("userId", 1001));
        long feedId = mine.getJSONObject("data").getJSONArray("result").getJSONObject(0).getLong("id");
        AppRun.post(server, 1002, "/sendFeedComment/sendFeedComment.do",
                new JSONObject().put("id", feedId).put("content", "手臂抬得真好"));

        MainActivity main = AppRun.launch();
        AppRun.logIn(main, "13800000001", "123456");
        AppRun.waitUntil("tip bar", () -> main.findViewById(R.id.mychat_tip_layout_id).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.chat_tip_layout).performClick();

        NewMessageActivity notices = AppRun.next(NewMessageActivity.class);
        AutoLoadListView list = (AutoLoadListView) notices.findViewById(R.id.feed_new_message_list_id);
        AppRun.waitUntil("first page", () -> list.getAdapter().getCount() > 0);
        ListAdapter adapter = list.getAdapter();
        assertEquals(5, count(adapter));
        View first = row(adapter, 0, list);
        assertEquals("阿芳", text(first, R.id.new_message_item_name_id));
        assertEquals("手臂抬得真好", text(first, R.id.new_message_item_comment_id));
        assertEquals(View.VISIBLE, first.findViewById(R.id.new_message_item_comment_id).getVisibility());

        // scrolled to the footer: the second page (the oldest notice, 王大姐's like on 晨光舞队周六排练)
        list.onScroll(list, 0, adapter.getCount(), adapter.getCount());
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppRun.waitUntil("second page", () -> count(list.getAdapter()) == 6);
        View last = row(list.getAdapter(), 5, list);
        assertEquals("王大姐", text(last, R.id.new_message_item_name_id));
        assertEquals(View.GONE, last.findViewById(R.id.new_message_item_comment_id).getVisibility());
        assertEquals("晨光舞队周六排练，大家准时到。", text(last, R.id.new_message_item_context_id));

        // a notice opens its feed
        list.performItemClick(first, 0, 0);
        FeedDetailActivity detail = AppRun.next(FeedDetailActivity.class);
        assertEquals(feedId, detail.getIntent().getLongExtra("id", 0));
        AppRun.waitUntil("feed shown", () -> "新学的水兵舞，求指点".equals(
                text(detail.getWindow().getDecorView(), R.id.feed_detail_content)));
    }

    private static int count(ListAdapter adapter) {
        int n = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            n += adapter.getItem(i) instanceof MessageNotice ? 1 : 0;
        }
        return n;
    }

    private static View row(ListAdapter adapter, int position, AbsListView list) {
        assertTrue(adapter.getItem(position) instanceof MessageNotice);
        return adapter.getView(position, null, list);
    }

    private static String text(View parent, int id) {
        TextView view = (TextView) parent.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
