package com.gartavel.main.pages.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.gartavel.AppRun;
import com.gartavel.R;
import com.gartavel.global.components.downloads.pages.VideoDownloadListActivity;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.model.ContactEntry;
import com.gartavel.main.pages.main.MainActivity;
import com.gartavel.usercenter.pages.dancer.DancersActivity;
import com.gartavel.usercenter.pages.message.MessageActivity;
import com.gartavel.usercenter.pages.myVideo.MyVideoActivity;
import com.gartavel.usercenter.pages.setting.SettingActivity;
import com.gartavel.usercenter.pages.userMaterial.UserMaterialActivity;

import server.BackendServer;

/** J22: the user centre tab, logged in as 小舞 (1001, friends 阿芳 and 老李). */
@RunWith(RobolectricTestRunner.class)
public class UserCenterHomeJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean badge(View root, int itemId) {
        return root.findViewById(itemId).findViewById(R.id.user_center_item_view_new_sign).getVisibility() == View.VISIBLE;
    }

    private static String started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void showsTheProfileSyncsFriendsOpensEachEntryAndMarksBadges() throws Exception {
        MainActivity main = AppRun.launch();
        AppRun.logIn(main, "13800000001", "123456");
        AppRun.openTab(main, R.id.menu_usercenter);
        View root = main.getSupportFragmentManager().findFragmentByTag("user_center").getView();

        assertEquals("小舞", text(root, R.id.user_center_home_nick_name));
        assertEquals("舞队 : 晨光舞队", text(root, R.id.user_center_home_team));
        AppRun.waitUntil("friends synced", () -> DatabaseManager.getInstance().getDownloadRepository().getAllContacts().size() == 2);
        assertEquals("舞龄 : 5年", text(root, R.id.user_center_home_dance_age));
        List<String> names = new ArrayList<String>();
        for (Object o : DatabaseManager.getInstance().getDownloadRepository().getAllContacts()) {
            names.add(((ContactEntry) o).getNickName() + "/" + ((ContactEntry) o).getUsername());
        }
        names.sort(null);
        assertEquals("[老李/13800000003, 阿芳/13800000002]", names.toString());

        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        int[] entries = {R.id.title_bar_right_text, R.id.user_center_home_settings, R.id.usercenter_item_myvideo,
                R.id.usercenter_item_message, R.id.usercenter_item_friend, R.id.usercenter_item_download};
        Class<?>[] screens = {SettingActivity.class, UserMaterialActivity.class, MyVideoActivity.class,
                MessageActivity.class, DancersActivity.class, VideoDownloadListActivity.class};
        for (int i = 0; i < entries.length; i++) {
            root.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), started());
        }

        assertEquals(false, badge(root, R.id.usercenter_item_message));
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom("13800000002");
        message.addBody(new TextMessageBody("晚上一起跳舞"));
        EMChatManager.getInstance().deliverIncoming(message);
        AppRun.waitUntil("message badge", () -> badge(root, R.id.usercenter_item_message));

        assertEquals(false, badge(root, R.id.usercenter_item_friend));
        Intent push = new Intent("com.igexin.sdk.action.gartavel");
        push.putExtra("action", 10001);
        push.putExtra("payload", new JSONObject().put("from", "addFriend").put("ext", new JSONObject()
                .put("fromUserId", "1004").put("fromUserName", "王大姐").put("fromUserHXName", "13800000004")).toString().getBytes("UTF-8"));
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        AppRun.waitUntil("friend badge", () -> badge(root, R.id.usercenter_item_friend));
    }
}
