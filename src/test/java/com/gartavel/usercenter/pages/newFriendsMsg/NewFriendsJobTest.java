/*
 * Logs in, has the backend push user 1001's pending friend events, and follows the invite from the
 * new-friends badge on the dancers screen to the invites page. Agreeing there through the confirm
 * dialog must change the button, show a toast and make the backend list the new friend. The
 * dancers activity is held by its controller: it is paused and stopped while the invites page is
 * in front, then restarted and resumed. This checks that coming back reloads the contact list with
 * the new friend.
 */
package com.gartavel.usercenter.pages.newFriendsMsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.gartavel.AppRun;
import com.gartavel.R;
import com.gartavel.global.model.ContactEntry;
import com.gartavel.main.pages.main.MainActivity;
import com.gartavel.usercenter.pages.dancer.DancersActivity;

/** A friend invite reaches the app as a push, is listed, and agreeing makes a friend. */
@RunWith(RobolectricTestRunner.class)
public class NewFriendsJobTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        // Counting starts after the header views, since the adapter's positions include them.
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
        AppRun.deliverPushes(backend.server, 1001);
        AppRun.openTab(main, R.id.menu_usercenter);
        // The friend entry is looked up inside the fragment tagged user_center.
        main.getSupportFragmentManager().findFragmentByTag("user_center").getView()
                .findViewById(R.id.usercenter_item_friend).performClick();
        ActivityController<DancersActivity> dancers = AppRun.nextController(DancersActivity.class);
        // The push alone makes the badge visible; the inviter is not yet among the contacts.
        assertEquals(View.VISIBLE, dancers.get().findViewById(R.id.new_friends_badge).getVisibility());
        ListView contacts = (ListView) dancers.get().findViewById(R.id.contact_list);
        assertFalse(names(contacts).contains("王大姐"));
        dancers.get().findViewById(R.id.new_friends_layout).performClick();
        NewFriendsMsgActivity page = AppRun.next(NewFriendsMsgActivity.class);
        // Pause and stop stand for the dancers screen going behind the invites page, so returning
        // later goes through restart.
        dancers.pause().stop();

        ListView list = (ListView) page.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("王大姐", AppRun.text(row, R.id.name_text_view));
        Button agree = (Button) row.findViewById(R.id.action_button);
        assertEquals("同意", agree.getText().toString());
        agree.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Agreeing finishes asynchronously, so the button text is polled; once agreed, the button
        // is disabled.
        AppRun.waitUntil("agreed", () -> "已同意".equals(agree.getText().toString()));
        assertFalse(agree.isEnabled());
        assertEquals("已同意添加好友", ShadowToast.getTextOfLatestToast());
        // Checks the server side too: 1001's friends list must contain id 1004.
        JSONArray friends = AppRun.post(backend.server, 1001, "/userFriend/getFriend.do", new JSONObject())
                .getJSONObject("data").getJSONArray("friends");
        assertTrue(friends.toString().contains("\"id\":1004"));

        page.finish();
        // Restarting and resuming the held dancers screen must reload the list with the new
        // friend.
        dancers.restart().resume();
        assertTrue(names(contacts).contains("王大姐"));
    }
}
