/*
 * Drives the dance square's feed list as user 1001 on a 3000dp-tall screen, so every row is laid
 * out as a child view that rows and AppRun.feedRow can read. The first test checks the first page,
 * a pull refresh, loading an older page, opening new messages, and the cached list shown on the
 * next start with the server stopped. The second test likes, unlikes and deletes feeds, and checks
 * each change both in the row's FeedViewHolder and on the backend.
 */
package com.gartavel.main.pages.main.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import android.os.*;
import android.view.*;
import android.widget.*;

import com.gartavel.AppRun;
import com.gartavel.R;
import com.gartavel.dancesquare.pages.newMessage.NewMessageActivity;
import com.gartavel.main.pages.main.MainActivity;
import com.gartavel.main.pages.main.adapter.FeedViewHolder;

/** The dance square's feed list, as 小舞 (1001), on a screen tall enough for every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class FeedListJobTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    /** "nickname:content|..." */
    private static String rows(ListView list) {
        // The main looper is idled first so pending list updates are laid out before reading.
        shadowOf(Looper.getMainLooper()).idle();
        String rows = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children tagged with a FeedViewHolder count, so header and footer views are
            // skipped.
            if (list.getChildAt(i).getTag() instanceof FeedViewHolder) {
                FeedViewHolder h = (FeedViewHolder) list.getChildAt(i).getTag();
                rows += h.nickNameText.getText() + ":" + h.contentText.getText() + "|";
            }
        }
        return rows;
    }

    static final String PAGE1 = "小舞:新学的水兵舞，求指点|王大姐:比赛拿了二等奖！|阿芳:下雨天在家跳|小舞:晨光舞队周六排练，大家准时到。|王大姐:我们舞队的新队服|";

    @Test
    public void feedListShowsPagesRefreshesLoadsOlderAndOpensNewMessages() throws Exception {
        MainActivity main = AppRun.launch();
        AppRun.logIn(main, "13800000001", "123456");
        ListView list = (ListView) main.findViewById(R.id.pull_refresh_list);
        AppRun.waitUntil("first page", () -> rows(list).equals(PAGE1));
        // The tip counts five new messages.
        assertEquals("5条新消息", ((TextView) main.findViewById(R.id.mychat_tip_id)).getText().toString());

        // another user posts: a pull brings it in; the footer loads older ones
        AppRun.post(backend.server, 1002, "/sendFeed/sendFeed.do", new JSONObject().put("content", "广场上新来了一群人"));
        // Dragging from y 10 to 800 pulls down to refresh; the new post from 1002 then heads the
        // list.
        AppRun.drag(list, 10, 800);
        AppRun.waitUntil("refresh", () -> rows(list).equals("阿芳:广场上新来了一群人|" + PAGE1));
        // Dragging from 800 to 10 reaches the footer, which appends two older feeds after the
        // current rows.
        AppRun.drag(list, 800, 10);
        AppRun.waitUntil("older page", () -> rows(list).endsWith(PAGE1 + "老李:新学的健身操，大家看看动作对不对|阿芳:今天早上在公园跳了一个小时，出了一身汗！|"));

        main.findViewById(R.id.chat_tip_layout).performClick();
        AppRun.started(NewMessageActivity.class);

        // the next start shows the cached feeds at once, server down
        backend.server.stop();
        MainActivity again = AppRun.launch();
        AppRun.openTab(again, R.id.menu_dance_square);
        // The cached list holds the refreshed first page, with the new post and PAGE1, but not the
        // older page loaded afterwards.
        assertEquals("阿芳:广场上新来了一群人|" + PAGE1, rows((ListView) again.findViewById(R.id.pull_refresh_list)));
    }

    static String like(MainActivity main, String content) {
        FeedViewHolder h = (FeedViewHolder) AppRun.feedRow(main, content).getTag();
        // The result has the form "selected label count", for example "false 赞 1".
        return h.likeIcon.isSelected() + " " + h.likeLabel.getText() + " " + h.likeCountText.getText();
    }

    @Test
    public void likeUnlikeAndDeleteOwnFeedFromTheList() throws Exception {
        MainActivity main = AppRun.launch();
        AppRun.logIn(main, "13800000001", "123456");
        String other = "比赛拿了二等奖！", own = "晨光舞队周六排练，大家准时到。";
        AppRun.waitUntil("first page", () -> AppRun.feedRow(main, other) != null);
        assertEquals("false 赞 1", like(main, other));
        View likeGroup = AppRun.feedRow(main, other).findViewById(R.id.like_group);
        likeGroup.performClick();
        // A like selects the icon, changes the label and raises the count from 1 to 2.
        AppRun.waitUntil("liked", () -> like(main, other).equals("true 已赞 2"));
        assertEquals(true, AppRun.serverFeed(backend.server, other).get("isLike"));
        likeGroup.performClick();
        AppRun.waitUntil("unliked", () -> like(main, other).equals("false 赞 1"));
        // The backend keeps the like count as the string "1".
        assertEquals("1", AppRun.serverFeed(backend.server, other).get("like"));

        // Another user's feed hides the delete button; only 1001's own feed shows it.
        assertEquals(View.GONE, AppRun.feedRow(main, other).findViewById(R.id.feed_delete).getVisibility());
        AppRun.feedRow(main, own).findViewById(R.id.feed_delete).performClick();
        // The delete goes through a confirm dialog before the row is removed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        AppRun.waitUntil("row removed", () -> AppRun.feedRow(main, own) == null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.serverFeed(backend.server, own));
        assertNotNull(AppRun.feedRow(main, other));
    }
}
