/*
 * Drives the user-centre tab end to end under Robolectric against the test backend. After logging
 * in as user 1001 it reads the profile header and waits for the friend sync to fill the local
 * contacts table. It then taps each entry and checks which screen it starts. Last, it delivers a
 * chat message and a friend-request push and waits for the matching entry's new-sign badge. Every
 * step shares one MainActivity and the view root of the fragment tagged user_center, so the steps
 * depend on this order.
 */
package com.gartavel.main.pages.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.view.View;

import com.gartavel.*;
import com.gartavel.global.components.downloads.pages.VideoDownloadListActivity;
import com.gartavel.global.database.*;
import com.gartavel.main.pages.main.MainActivity;
import com.gartavel.usercenter.pages.dancer.DancersActivity;
import com.gartavel.usercenter.pages.message.MessageActivity;
import com.gartavel.usercenter.pages.myVideo.MyVideoActivity;
import com.gartavel.usercenter.pages.setting.SettingActivity;
import com.gartavel.usercenter.pages.userMaterial.UserMaterialActivity;

/** The user centre tab of 小舞 (1001, friends 阿芳 and 老李). */
@RunWith(RobolectricTestRunner.class)
public class UserCenterHomeJobTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    /**
     * True when the new-sign child inside the given entry is visible; the lookup throws if either
     * view is missing from the root.
     */
    private static boolean badge(View root, int item) {
        return root.findViewById(item).findViewById(R.id.user_center_item_view_new_sign).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsTheProfileSyncsFriendsOpensEachEntryAndMarksBadges() throws Exception {
        MainActivity main = AppRun.launch();
        AppRun.logIn(main, "13800000001", "123456");
        AppRun.openTab(main, R.id.menu_usercenter);
        // The fragment is found by its tag, and its view root serves every later lookup and badge
        // check.
        View root = main.getSupportFragmentManager().findFragmentByTag("user_center").getView();
        assertEquals("小舞 舞队 : 晨光舞队", AppRun.text(root, R.id.user_center_home_nick_name) + " " + AppRun.text(root, R.id.user_center_home_team));
        ContactDao contacts = DatabaseManager.getInstance().getDownloadRepository();
        // The sync runs apart from the test thread, so the table must reach exactly two rows
        // before the dance-age and nickname checks that follow.
        AppRun.waitUntil("friends synced", () -> contacts.getAllContacts().size() == 2);
        assertEquals("舞龄 : 5年", AppRun.text(root, R.id.user_center_home_dance_age));
        assertEquals("阿芳 老李", contacts.getNicknameByUsername("13800000002") + " " + contacts.getNicknameByUsername("13800000003"));

        // Drains every activity started so far, so each later started check sees only the screen
        // opened by its own click.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        // Parallel to screens below: entries[i] must start screens[i], so both arrays keep the
        // same length and order.
        int[] entries = {R.id.title_bar_right_text, R.id.user_center_home_settings, R.id.usercenter_item_myvideo,
                R.id.usercenter_item_message, R.id.usercenter_item_friend, R.id.usercenter_item_download};
        Class<?>[] screens = {SettingActivity.class, UserMaterialActivity.class, MyVideoActivity.class,
                MessageActivity.class, DancersActivity.class, VideoDownloadListActivity.class};
        // Each pass clicks one entry and expects exactly its paired activity to be the next one
        // started.
        for (int i = 0; i < entries.length; i++) {
            root.findViewById(entries[i]).performClick();
            AppRun.started(screens[i]);
        }

        // 阿芳 writes to her; 王大姐 asks again to be friends (a push while the app runs)
        assertEquals(false, badge(root, R.id.usercenter_item_message));
        AppRun.deliver("13800000002", "晚上一起跳舞");
        // The delivered message comes from user 13800000002, and only the message entry's badge is
        // awaited.
        AppRun.waitUntil("message badge", () -> badge(root, R.id.usercenter_item_message));
        assertEquals(false, badge(root, R.id.usercenter_item_friend));
        AppRun.listTask(main);
        // The push names a new requester, user 1004, and should turn on only the friend entry's
        // badge.
        AppRun.push("{from:'addFriend',ext:{fromUserId:'1004',fromUserName:'王大姐',fromUserHXName:'13800000004'}}");
        AppRun.waitUntil("friend badge", () -> badge(root, R.id.usercenter_item_friend));
    }
}
