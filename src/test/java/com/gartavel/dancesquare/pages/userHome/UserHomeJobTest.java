/*
 * Checks the signed-in user's home screen, reached from the header avatar: posts grouped under day
 * headings, footer paging, a post opening its feed, a post's photo mosaic, and a refresh that ends
 * paging. posts seeds posts through the backend and fetches the same pages the screen will show.
 * days then builds the expected rows from server data rather than fixed strings. post returns null
 * when no day row has the text, and the refresh wait relies on that.
 */
package com.gartavel.dancesquare.pages.userHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gartavel.AppRun;
import com.gartavel.R;
import com.gartavel.dancesquare.pages.feeddetail.FeedDetailActivity;
import com.gartavel.dancesquare.pages.newMessage.NewMessageActivity;
import com.gartavel.dancesquare.view.UserHomeListView;
import com.gartavel.global.network.ImageLoader;
import com.gartavel.main.pages.main.MainActivity;

/** One's own posts by day, from the dance square header's avatar: paging, opening a feed. */
@RunWith(RobolectricTestRunner.class)
public class UserHomeJobTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    /** The user's newest posts, or the page after the given one; with texts, posted first. */
    private JSONArray posts(long uid, JSONObject after, String... texts) throws Exception {
        for (String text : texts) {
            AppRun.post(backend.server, uid, "/sendFeed/sendFeed.do", new JSONObject().put("content", text));
        }
        JSONObject query = new JSONObject().put("userId", uid);
        if (after != null) {
            query.put("lastId", after.getLong("id")).put("lastDate", after.getLong("createDate"));
        }
        return AppRun.post(backend.server, uid, "/feed/user/list.do", query).getJSONObject("data").getJSONArray("result");
    }

    private static ListView openHome(MainActivity main) {
        // Polls until at least one day row exists.
        main.findViewById(R.id.header_profile_avatar).performClick();
        ListView list = (ListView) AppRun.next(UserHomeActivity.class).findViewById(R.id.pull_to_refresh_user_list_id);
        AppRun.waitUntil("posts", () -> AppRun.dayRows(list).size() > 0);
        return list;
    }

    @Test
    public void ownPostsByDayWithPagingOpenAFeed() throws Exception {
        // Five new posts fill the first page; page2 is the page after its last post, at index 4.
        JSONArray page1 = posts(1001, null, "练舞第1天", "练舞第2天", "练舞第3天", "练舞第4天", "练舞第5天");
        JSONArray page2 = posts(1001, page1.getJSONObject(4));
        MainActivity main = AppRun.launch();
        AppRun.logIn(main, "13800000001", "123456");
        ListView list = openHome(main);
        assertEquals("[返回, 我的主页]", AppRun.texts(((View) list.getParent()).findViewById(R.id.top_user_home)).toString());
        // Position 1 is the profile row: name and the send button.
        assertEquals("[小舞, 发布动态]", AppRun.texts(list.getAdapter().getView(1, null, list)).toString());
        assertEquals(days(page1), AppRun.dayTexts(list));
        assertTrue(footerShown(list));

        // Scrolling to the footer loads page2. The rows then match both pages concatenated, and
        // the footer is gone.
        AppRun.scrollToFooter((UserHomeListView) list);
        List<String> both = days(page1, page2);
        AppRun.waitUntil("second page", () -> AppRun.dayTexts(list).equals(both));
        assertFalse(footerShown(list));

        // a post with a photo opens its feed
        post(list, "新学的水兵舞，求指点").performClick();
        FeedDetailActivity detail = AppRun.next(FeedDetailActivity.class);
        assertEquals(page2.getJSONObject(0).getLong("id"), detail.getIntent().getLongExtra("id", 0));
        AppRun.waitUntil("feed", () -> AppRun.texts(detail.getWindow().getDecorView()).contains("新学的水兵舞，求指点"));
    }

    @Test
    public void photoMosaicShowsAfterTheNoticesAndARefreshWithLessThanAPageEndsPaging() throws Exception {
        // 王大姐 (posts of 2 and 3 photos, notices on the 2-photo one) posts 3 more: a full page
        JSONArray posts = posts(1004, null, "排练1", "排练2", "排练3");
        MainActivity main = AppRun.launch();
        AppRun.logIn(main, "13800000004", "123456");
        AppRun.waitUntil("tip bar", () -> main.findViewById(R.id.mychat_tip_layout_id).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.chat_tip_layout).performClick();
        ListView notices = (ListView) AppRun.next(NewMessageActivity.class).findViewById(R.id.feed_new_message_list_id);
        AppRun.waitUntil("notices", () -> notices.getAdapter().getCount() > 1);
        // Binding notice row 0 starts loading that photo. The wait until ImageLoader caches it
        // puts the photo in the cache before the home screen opens.
        notices.getAdapter().getView(0, null, notices);
        String photo = posts.getJSONObject(3).getJSONArray("images").getJSONObject(0).getString("middle");
        AppRun.waitUntil("notice photo", () -> ImageLoader.getInstance().isCached(photo, 0, 0));

        // the rows laid out once: the 2-photo post's picture waits for its photos
        ListView list = openHome(main);
        // The first child of the post view is the mosaic. Its "bitmaps" field, read by reflection,
        // stays null until the photos load, then holds 2.
        View mosaic = ((ViewGroup) post(list, "比赛拿了二等奖！")).getChildAt(0);
        AppRun.waitUntil("2-photo mosaic", () -> ReflectionHelpers.getField(mosaic, "bitmaps") != null);
        assertEquals(2, ((List<?>) ReflectionHelpers.getField(mosaic, "bitmaps")).size());

        assertTrue(footerShown(list));
        // Deleting the newest post (排练3) leaves 4 posts, less than a page, so the refresh leaves
        // no footer.
        AppRun.post(backend.server, 1004, "/deleteFeed/deleteFeed.do", new JSONObject().put("id", posts.getJSONObject(0).getLong("id")));
        ((UserHomeListView) list).refresh();
        AppRun.waitUntil("refreshed", () -> post(list, "排练3") == null);
        assertFalse(footerShown(list));
    }

    /** What the day rows show for these pages: each day's date (dd, MM月), then the text of its posts. */
    private static List<String> days(JSONArray... pages) throws Exception {
        // last resets for each page, so a page that starts on its predecessor's day repeats that
        // day's heading. Dates use the default time zone; a post on 5 March gives "05", "03月",
        // then its content.
        List<String> texts = new ArrayList<String>();
        for (JSONArray page : pages) {
            String last = null;
            for (int i = 0; i < page.length(); i++) {
                String day = new SimpleDateFormat("dd MM月", Locale.US).format(new Date(page.getJSONObject(i).getLong("createDate")));
                if (!day.equals(last)) {
                    texts.addAll(Arrays.asList(day.split(" ")));
                }
                last = day;
                texts.add(page.getJSONObject(i).getString("content"));
            }
        }
        return texts;
    }

    /** The post showing this text (the view that opens it), or null. */
    private static View post(ListView list, String text) {
        // Searches only the rows dayRows returns. Within each row's ll_feed_group, the first child
        // whose texts contain the text wins.
        for (View row : AppRun.dayRows(list)) {
            ViewGroup posts = (ViewGroup) row.findViewById(R.id.ll_feed_group);
            for (int i = 0; i < posts.getChildCount(); i++) {
                if (AppRun.texts(posts.getChildAt(i)).contains(text)) {
                    return posts.getChildAt(i);
                }
            }
        }
        return null;
    }

    private static boolean footerShown(ListView list) {
        // Binds the last adapter position and looks for "加载更多".
        return AppRun.texts(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).contains("加载更多");
    }
}
