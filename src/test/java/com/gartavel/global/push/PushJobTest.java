/*
 * Makes the backend queue pushes for user 1001 through other users' actions, then has
 * AppRun.deliverPushes hand them to the app. The first test runs with the main screen up and
 * checks the database, the AppSession flags and the tab badges. The second runs with no activity
 * and checks the posted notifications and their content intents. Every backend call goes through
 * post, which fails the test unless the reply's state.status is 10000.
 */
package com.gartavel.global.push;

import static com.gartavel.AppRun.badge;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.easemob.chat.EMChatManager;
import com.gartavel.AppRun;
import com.gartavel.R;
import com.gartavel.global.database.ContactDao;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.model.InviteEntry;
import com.gartavel.global.session.AppSession;
import com.gartavel.main.pages.main.MainActivity;

/** The Getui pushes (moments, addFriend, confirmFriend, deleteFriend) reaching PushReceiver. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();
    private final Application app = RuntimeEnvironment.getApplication();

    private void post(long uid, String path, String data) throws Exception {
        assertEquals(10000, AppRun.post(backend.server, uid, path, new JSONObject(data)).getJSONObject("state").getInt("status"));
    }

    /** 1002 comments on 1001's post (a "moments" push for 1001), then every push waiting for 1001 arrives as the Getui broadcast. */
    private void commentAndDeliverPushes() throws Exception {
        // Takes the first entry of 1001's feed list as seen by 1002; 1001 must own at least one
        // feed, or getJSONObject(0) throws.
        long feed = AppRun.post(backend.server, 1002, "/feed/user/list.do", new JSONObject("{\"userId\":1001}"))
                .getJSONObject("data").getJSONArray("result").getJSONObject(0).getLong("id");
        post(1002, "/sendFeedComment/sendFeedComment.do", "{\"id\":" + feed + ",\"content\":\"跳得真好\"}");
        // Delivery comes last, so every push queued for 1001 up to this point, friend pushes
        // included, arrives in one batch.
        AppRun.deliverPushes(backend.server, 1001);
    }

    @Test
    public void pushesWhileTheAppRunsChangeTheDatabaseAndBadgeTheTabs() throws Exception {
        MainActivity main = AppRun.startLoggedIn();
        AppRun.openMessages(main);
        main.findViewById(R.id.menu_square).performClick();
        AppRun.deliver("13800000002", "你好");
        AppRun.listTask(main);
        // These three friend actions queue further pushes for 1001 before commentAndDeliverPushes
        // delivers them together with the comment push.
        post(1001, "/userFriend/addFriend.do", "{\"userId\":1004}");
        post(1004, "/userFriend/agreeAsFriend.do", "{\"userId\":1001}");
        post(1002, "/userFriend/delFriend.do", "{\"delUserIds\":[1001]}");
        commentAndDeliverPushes();

        // The comment push badges the dance square tab and stores a bottom message in the session.
        assertTrue(badge(main, R.id.menu_dance_square));
        assertNotNull(AppSession.getInstance().getBottomMessage());
        // The friend push badges the user centre tab, sets the new-friend-apply flag and stores an
        // InviteEntry whose nickname is checked next.
        assertTrue(badge(main, R.id.menu_usercenter));
        assertTrue(AppSession.getInstance().isNewFriendApply());
        assertEquals("王大姐", ((InviteEntry) DatabaseManager.getInstance().getInviteRepository()
                .findByCurrentUid(AppSession.getInstance().getUid()).get(0)).getNickName());
        // getDownloadRepository is the accessor that returns the contact DAO.
        ContactDao contacts = DatabaseManager.getInstance().getDownloadRepository();
        assertEquals("王大姐", contacts.getNicknameByUsername("13800000004"));
        assertTrue(AppSession.getInstance().isAddNewFriend());
        // 13800000002 sent a chat message earlier in this test, yet both its contact row and its
        // conversation are gone after the delete push.
        assertNull(contacts.getNicknameByUsername("13800000002"));
        assertNull(EMChatManager.getInstance().getAllConversations().get("13800000002"));
        assertTrue(AppSession.getInstance().getRefreshContact());
    }

    @Test
    public void pushesWhileTheAppIsNotRunningPostNotifications() throws Exception {
        // No activity is started, so the pushes can only surface as notifications.
        commentAndDeliverPushes();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The comment push is posted under notification id 1 and the friend push under id 2.
        Notification moments = shadowOf(manager).getNotification(1);
        assertEquals("有新的舞林广场消息，点击查看", shadowOf(moments).getContentText().toString());
        // The comment notification's intent carries the Url extra "danceSquare", while the friend
        // notification's intent carries offLineNotify set to true.
        assertEquals("danceSquare", shadowOf(moments.contentIntent).getSavedIntent().getStringExtra("Url"));
        Notification invite = shadowOf(manager).getNotification(2);
        assertEquals("有新的好友申请，点击查看", shadowOf(invite).getContentText().toString());
        assertTrue(shadowOf(invite.contentIntent).getSavedIntent().getBooleanExtra("offLineNotify", false));
    }
}
