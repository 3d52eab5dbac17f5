package com.gartavel.usercenter.pages.newFriendsMsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.gartavel.AppRun;
import com.gartavel.R;
import com.gartavel.global.model.ContactEntry;
import com.gartavel.main.pages.main.MainActivity;
import com.gartavel.usercenter.pages.dancer.DancersActivity;

import server.BackendServer;

/** J27: a friend invite reaches the app as a push, is listed, and agreeing makes a friend. */
@RunWith(RobolectricTestRunner.class)
public class NewFriendsJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Hands the user's waiting pushes to the app as the push service's broadcast. */
    private void deliverPushes() throws Exception {
        for (String message : server.takePushes(1001)) {
            Intent push = new Intent("com.igexin.sdk.action.gartavel").setPackage("com.gartavel");
            push.putExtra("action", 10001);
            push.putExtra("payload", message.getBytes("UTF-8"));
            push.putExtra("taskid", "task");
            push.putExtra("messageid", "message");
            RuntimeEnvironment.getApplication().sendBroadcast(push);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            names.add(((ContactEntry) list.getAdapter().getItem(i)).getNickName());
        }
        return names;
    }

    @Test
    public void aPushedInviteIsListedAndAgreeingMakesAFriend() throws Exception {
        MainActivity main = AppRun.launch();
        // the launch's update check shows its notice first
        AppRun.waitUntil("update notice", () -> ShadowDialog.getLatestDialog() != null);
        AppRun.logIn(main, "13800000001", "123456");
        deliverPushes();
        AppRun.openTab(main, R.id.menu_usercenter);
        main.getSupportFragmentManager().findFragmentByTag("user_center").getView()
                .findViewById(R.id.usercenter_item_friend).performClick();
        ActivityController<DancersActivity> dancers = AppRun.nextController(DancersActivity.class);
        assertEquals(View.VISIBLE, dancers.get().findViewById(R.id.new_friends_badge).getVisibility());
        ListView contacts = (ListView) dancers.get().findViewById(R.id.contact_list);
        assertFalse(names(contacts).contains("王大姐"));
        dancers.get().findViewById(R.id.new_friends_layout).performClick();
        NewFriendsMsgActivity page = AppRun.next(NewFriendsMsgActivity.class);
        dancers.pause().stop();

        ListView list = (ListView) page.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("王大姐", ((TextView) row.findViewById(R.id.name_text_view)).getText().toString());
        Button agree = (Button) row.findViewById(R.id.action_button);
        assertEquals("同意", agree.getText().toString());
        agree.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        AppRun.waitUntil("agreed", () -> "已同意".equals(agree.getText().toString()));
        assertFalse(agree.isEnabled());
        assertEquals("已同意添加好友", ShadowToast.getTextOfLatestToast());
        JSONArray friends = AppRun.post(server, 1001, "/userFriend/getFriend.do", new JSONObject())
                .getJSONObject("data").getJSONArray("friends");
        assertTrue(friends.toString().contains("\"id\":1004"));

        page.finish();
        dancers.restart().resume();
        assertTrue(names(contacts).contains("王大姐"));
    }
}
