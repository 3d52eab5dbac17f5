/*
 * Drives the feed detail screen end to end under Robolectric, against an in-process backend. The
 * test finds user 1001's feed in the main list. Other users then add comments and likes by posting
 * straight to the server. The detail screen is opened and the test checks its count labels, its
 * comment and like tabs with drag paging, liking, commenting, going back, and deleting. The
 * helpers open, rows and counts read both the detail views and the originating list row's holder,
 * so the main activity has to stay alive for the whole test.
 */
package com.gartavel.dancesquare.pages.feeddetail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.gartavel.AppRun;
import com.gartavel.R;
import com.gartavel.main.pages.main.MainActivity;
import com.gartavel.main.pages.main.adapter.FeedViewHolder;

/** A feed's detail page opened from the dance square, as 小舞 (1001); pages of 2. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class FeedDetailJobTest {

    /**
     * The feed's text. open and counts find the feed's row in the main list by this text, so it
     * must match exactly one seeded feed.
     */
    private static final String OWN = "新学的水兵舞，求指点";

    /**
     * The rule is given "pageSize": 5 and "pageSize": 2, and the assertions after each drag show
     * detail lists arriving two rows at a time.
     */
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend("\"pageSize\": 5", "\"pageSize\": 2");

    /**
     * Clicks the row's content area, takes the controller of the FeedDetailActivity that was
     * started, and polls until the loaded content equals OWN. The controller is returned so the
     * caller can pause, stop and destroy it.
     */
    static ActivityController<FeedDetailActivity> open(MainActivity main) {
        AppRun.feedRow(main, OWN).findViewById(R.id.content_rl).performClick();
        ActivityController<FeedDetailActivity> detail = AppRun.nextController(FeedDetailActivity.class);
        AppRun.waitUntil("detail", () -> OWN.equals(AppRun.text(detail.get(), R.id.feed_detail_content)));
        return detail;
    }

    /** "name:comment|..." or "name|..." */
    static String rows(FeedDetailActivity detail) {
        // Runs pending main-looper tasks so the list has bound its children. Only attached
        // children are read; the 3000dp-tall qualifier lets every row of these short lists be
        // attached.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) detail.findViewById(R.id.feed_container);
        String rows = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.feed_detail_list_item_title);
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.feed_detail_list_item_detail);
            // The ternary binds looser than +, so a row without a title view adds nothing, not
            // even "|". A comment row yields "老李:第2条|" and a like row, which has no detail view,
            // yields "王大姐|".
            rows += name == null ? "" : name.getText() + (text == null ? "" : ":" + text.getText()) + "|";
        }
        return rows;
    }

    /**
     * Comment count, then like count, from the list row's holder; for example "1 1" before the
     * other users act.
     */
    static String counts(MainActivity main) {
        FeedViewHolder h = (FeedViewHolder) AppRun.feedRow(main, OWN).getTag();
        return h.commentCountText.getText() + " " + h.likeCountText.getText();
    }

    @Test
    public void detailTabsPagesLikeCommentAndDeleteFollowTheList() throws Exception {
        MainActivity main = AppRun.launch();
        AppRun.logIn(main, "13800000001", "123456");
        AppRun.waitUntil("feed list", () -> AppRun.feedRow(main, OWN) != null);
        assertEquals("1 1", counts(main));
        // meanwhile others bring it to 3 comments and 3 likes
        long id = AppRun.serverFeed(backend.server, OWN).getLong("id");
        // uid 1002 comments "第1条" and uid 1003 likes; then uid 1003 comments "第2条" and uid 1004
        // likes. Together with the seeded one each, the feed reaches 3 comments and 3 likes.
        for (long uid = 1002; uid <= 1003; uid++) {
            AppRun.post(backend.server, uid, "/sendFeedComment/sendFeedComment.do", new JSONObject().put("id", id).put("content", "第" + (uid - 1001) + "条"));
            AppRun.post(backend.server, uid + 1, "/feedLike/feedLike.do", new JSONObject().put("id", id).put("type", true));
        }

        ActivityController<FeedDetailActivity> controller = open(main);
        FeedDetailActivity detail = controller.get();
        AbsListView list = (AbsListView) detail.findViewById(R.id.feed_container);
        assertEquals("评论(3)赞(3)", AppRun.text(detail, R.id.feed_detail_comment_count) + AppRun.text(detail, R.id.feed_detail_like_count));
        // Newest comment first, and only the first page of two.
        assertEquals("老李:第2条|阿芳:第1条|", rows(detail));
        // Dragging up reaches the list's end, which loads the next page; the third, seeded comment
        // is appended.
        AppRun.drag(list, 800, 10);
        AppRun.waitUntil("more comments", () -> rows(detail).equals("老李:第2条|阿芳:第1条|王大姐:跳得不错，手臂再抬高一点|"));
        // The like tab replaces the rows with likers, again starting from a first page of two.
        detail.findViewById(R.id.feed_detail_like_count).performClick();
        assertEquals("王大姐|老李|", rows(detail));
        AppRun.drag(list, 800, 10);
        AppRun.waitUntil("more likes", () -> rows(detail).equals("王大姐|老李|阿芳|"));

        View like = detail.findViewById(R.id.feed_detail_like_layout);
        // Liking as 1001 raises the count to 4 and selects the icon. The likers list restarts at
        // its first page with 1001 on top.
        like.performClick();
        AppRun.waitUntil("liked", () -> "赞(4)".equals(AppRun.text(detail, R.id.feed_detail_like_count)));
        assertTrue(detail.findViewById(R.id.feed_detail_like_icon).isSelected());
        assertEquals("小舞|王大姐|", rows(detail));
        like.performClick();
        AppRun.waitUntil("unliked", () -> "赞(3)".equals(AppRun.text(detail, R.id.feed_detail_like_count)));
        assertFalse(detail.findViewById(R.id.feed_detail_like_icon).isSelected());

        // Back on the comment tab, an empty send is refused with a toast.
        detail.findViewById(R.id.feed_detail_comment_count).performClick();
        detail.findViewById(R.id.global_comment_send_btn).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.global_comment_content)).setText("周六见");
        detail.findViewById(R.id.global_comment_send_btn).performClick();
        AppRun.waitUntil("commented", () -> "评论(4)".equals(AppRun.text(detail, R.id.feed_detail_comment_count)));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The new comment leads, and the list is again a first page of two.
        assertEquals("小舞:周六见|老李:第2条|", rows(detail));

        // back on the list the row shows the new counts
        detail.findViewById(R.id.global_package_item_header_left_item).performClick();
        // The activity's lifecycle is driven by hand so the main activity resumes; its row then
        // shows 4 comments and 3 likes.
        controller.pause().stop().destroy();
        assertEquals("4 3", counts(main));

        // delete, after its confirm dialog
        ActivityController<FeedDetailActivity> again = open(main);
        // The more button opens a confirm dialog; confirming deletes the feed and finishes the
        // screen.
        again.get().findViewById(R.id.feed_detail_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        AppRun.waitUntil("deleted", () -> again.get().isFinishing());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        again.pause().stop().destroy();
        // The feed is gone from both the main list and the server.
        assertNull(AppRun.feedRow(main, OWN));
        assertNull(AppRun.serverFeed(backend.server, OWN));
    }
}
