/*
 * Walks another user's profile, opened from the avatar on a feed's detail. The test checks the
 * chat button, a recent video, and a recommended user shown in the same profile screen. It then
 * sends that user a friend request, views her posts, and goes back to remove the first user as a
 * friend. Each time the profile restarts itself, the test hands the started intent to onNewIntent
 * and waits for the new name. push reads the first queued push for a user, and texts and shows
 * read the profile's views.
 */
package com.gartavel.dancesquare.pages.userProfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.view.ViewGroup;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.gartavel.AppRun;
import com.gartavel.R;
import com.gartavel.dancesquare.pages.feeddetail.FeedDetailActivity;
import com.gartavel.dancesquare.pages.friendHome.FriendHomeActivity;
import com.gartavel.main.pages.main.MainActivity;
import com.gartavel.main.pages.videoDetail.VideoDetailActivity;
import com.gartavel.usercenter.pages.chatActivity.ChatActivity;

/** Another user's profile from a feed's avatar: chat, recent video, recommended user and back, add friend, her posts, remove friend. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileJobTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Test
    public void profileChatVideoRecommendedAndBackAddFriendHerPostsRemoveFriend() throws Exception {
        MainActivity main = AppRun.launch();
        AppRun.logIn(main, "13800000001", "123456");
        // A message from 13800000002 creates the conversation that removing the friend must
        // delete.
        AppRun.deliver("13800000002", "明天见");

        // 阿芳's feed in the dance square, its detail, her avatar there
        AppRun.waitUntil("feeds", () -> AppRun.feedRow(main, "下雨天在家跳") != null);
        AppRun.feedRow(main, "下雨天在家跳").findViewById(R.id.content_rl).performClick();
        FeedDetailActivity detail = AppRun.next(FeedDetailActivity.class);
        AppRun.waitUntil("feed", () -> AppRun.texts(detail.findViewById(R.id.feed_detail_user)).contains("阿芳"));
        detail.findViewById(R.id.feed_detail_user).performClick();
        UserProfileActivity profile = AppRun.next(UserProfileActivity.class);
        AppRun.waitUntil("profile", () -> shows(profile, "阿芳"));
        // The full profile text for user 1002; it is reused after coming back.
        String her = "[阿芳, 城市：上海, 舞队：晨光舞队, 舞龄：8年, TA的动态, 解除好友, 发消息, 推荐舞友, 王大姐, 最近的视频, 03:35, 最炫民族风, 05:20, 健身操第一套]";
        assertEquals(her, texts(profile));

        profile.findViewById(R.id.user_profile_go_to_chat_button).performClick();
        // The chat screen gets the other user's login as its "huanxinUserId" extra.
        assertEquals("13800000002", AppRun.next(ChatActivity.class).getIntent().getStringExtra("huanxinUserId"));

        // her recent videos (favourites 101, 103): the first opens its detail
        ((ViewGroup) profile.findViewById(R.id.user_profile_video_container)).getChildAt(0).performClick();
        assertEquals("101", AppRun.next(VideoDetailActivity.class).getIntent().getStringExtra("eventData"));

        // the recommended user (王大姐, not a friend) opens in this profile; add her as a friend: she gets the invite
        ((ViewGroup) profile.findViewById(R.id.recommend_friend_id_container)).getChildAt(0).performClick();
        // Clicking the recommended user restarts UserProfileActivity. The intent goes to the same
        // instance, which then shows 1004 with "加为好友".
        profile.onNewIntent(AppRun.started(UserProfileActivity.class));
        AppRun.waitUntil("her profile", () -> shows(profile, "王大姐"));
        assertEquals("[王大姐, 城市：南京, 舞队：夕阳红舞队, 舞龄：10年, TA的动态, 加为好友, 最近的视频, 03:18, 小苹果]", texts(profile));
        profile.findViewById(R.id.user_profile_friend_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        AppRun.waitUntil("invite sent", () -> "好友申请已发送".equals(ShadowToast.getTextOfLatestToast()));
        // 1004's first push is an addFriend from 1001.
        assertEquals("addFriend 1001", push(1004));

        // her posts: FriendHomeActivity, another user's home without the send button
        profile.findViewById(R.id.user_profile_view_friend_home_button).performClick();
        FriendHomeActivity home = AppRun.next(FriendHomeActivity.class);
        ListView posts = (ListView) home.findViewById(R.id.pull_to_refresh_user_list_id);
        AppRun.waitUntil("her posts", () -> AppRun.dayTexts(posts).contains("我们舞队的新队服"));
        assertTrue(AppRun.dayTexts(posts).contains("比赛拿了二等奖！"));
        // Position 1 shows only the name, with no send button.
        assertEquals("[王大姐]", AppRun.texts(posts.getAdapter().getView(1, null, posts)).toString());
        assertEquals("[返回, TA的主页]", AppRun.texts(home.findViewById(R.id.top_user_home)).toString());

        // back: 阿芳's profile again; remove her, the conversation goes too
        profile.onBackPressed();
        // Back on the profile starts it again for the previous user, and that intent is delivered
        // the same way.
        profile.onNewIntent(AppRun.started(UserProfileActivity.class));
        AppRun.waitUntil("back to her", () -> shows(profile, "阿芳"));
        assertEquals(her, texts(profile));
        profile.findViewById(R.id.user_profile_friend_button).performClick();
        // The button now removes the friend. Its dialog warns that the chat history goes too;
        // confirming finishes the screen and deletes the conversation.
        assertTrue(AppRun.dialogTexts().contains("您确定要解除好友阿芳，同时删除与该好友的聊天记录吗？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        AppRun.waitUntil("removed", profile::isFinishing);
        assertEquals("已解除好友关系", ShadowToast.getTextOfLatestToast());
        assertNull(EMChatManager.getInstance().getAllConversations().get("13800000002"));
        // 1002 gets a deleteFriend push from 1001.
        assertEquals("deleteFriend 1001", push(1002));
    }

    /** The push waiting for a user: its kind and who it is from. */
    private String push(long uid) throws Exception {
        // Takes uid's queued pushes and parses the first. It returns "from" and ext.fromUserId,
        // for example "addFriend 1001".
        JSONObject push = new JSONObject(backend.server.takePushes(uid).get(0));
        return push.getString("from") + " " + push.getJSONObject("ext").getString("fromUserId");
    }

    private static String texts(UserProfileActivity profile) {
        return AppRun.texts(profile.findViewById(R.id.user_profile_content_layout)).toString();
    }

    private static boolean shows(UserProfileActivity profile, String name) {
        return AppRun.texts(profile.findViewById(R.id.user_profile_user_name)).contains(name);
    }
}
