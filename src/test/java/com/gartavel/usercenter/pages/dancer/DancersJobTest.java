/*
 * Logs in and waits for the two friends the backend syncs, then opens the dancers list. Three
 * users are registered and befriended through the backend API, and one more user is agreed to.
 * After a pull on the list all of them appear, and the search box, the clear button, the side
 * letter bar and the row taps are tried in turn. rows() reads what the adapter draws and started()
 * reads the next started intent, so each check sees the screen as the previous step left it.
 */
package com.gartavel.usercenter.pages.dancer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.graphics.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.gartavel.*;
import com.gartavel.global.database.*;
import com.gartavel.main.pages.main.MainActivity;

/** 小舞's dancers (阿芳, 老李, then four more): pull refresh, search, side letters, open chat and profile. */
@RunWith(RobolectricTestRunner.class)
public class DancersJobTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    /** The contact rows as the list's adapter draws them: the section letter where shown, and the name. */
    private static String rows(ListView list) {
        // Runs pending main-looper work first, so changes posted by a refresh or a search are in
        // place before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<String>();
        // A hidden list yields "[]". Each row is built fresh through getView rather than read from
        // the screen, so rows scrolled off screen are counted too.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView name = (TextView) row.findViewById(R.id.name);
            TextView letter = (TextView) row.findViewById(R.id.catalog);
            // Rows that have no name view are skipped.
            if (name != null) {
                // The expected lists show the letter only on the first row of each letter, e.g.
                // the second L entry appears without one.
                rows.add((letter.getVisibility() == View.VISIBLE ? letter.getText() + " " : "") + name.getText());
            }
        }
        return rows.toString();
    }

    private static String started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only the value under the first key the extras yield is printed, which is well defined
        // only when the intent carries a single extra.
        return intent.getComponent().getShortClassName() + " " + intent.getExtras().get(intent.getExtras().keySet().iterator().next());
    }

    @Test
    public void listsRefreshesSearchesJumpsAndOpensChatAndProfile() throws Exception {
        MainActivity main = AppRun.launch();
        AppRun.logIn(main, "13800000001", "123456");
        AppRun.openTab(main, R.id.menu_usercenter);
        ContactDao contacts = DatabaseManager.getInstance().getDownloadRepository();
        // The list is opened only once both initial friends are stored locally.
        AppRun.waitUntil("friends synced", () -> contacts.getAllContacts().size() == 2);
        main.findViewById(R.id.usercenter_item_friend).performClick();
        DancersActivity screen = AppRun.next(DancersActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.contact_list);
        assertEquals("[A 阿芳, L 老李]", rows(list));

        // new dancers invite her from their phones; she accepts them and 王大姐 on another device; a pull brings them
        String[] names = {"刘洋", "孙丽", "张红"};
        // Each pass registers a user whose login ends in the index (0 to 2), reads the new id from
        // data.user.id, posts the invite to 1001 with that id, and posts 1001's agreement.
        for (int i = 0; i < names.length; i++) {
            long id = AppRun.post(backend.server, -1, "/user/register.do", new JSONObject("{loginNme:'1390000000" + i
                    + "',password:'123456',nickName:'" + names[i] + "'}")).getJSONObject("data").getJSONObject("user").getLong("id");
            AppRun.post(backend.server, id, "/userFriend/addFriend.do", new JSONObject("{userId:1001}"));
            AppRun.post(backend.server, 1001, "/userFriend/agreeAsFriend.do", new JSONObject("{userId:" + id + "}"));
        }
        // 1004 gets no invite in the loop; only 1001's agreement is posted for it.
        AppRun.post(backend.server, 1001, "/userFriend/agreeAsFriend.do", new JSONObject("{userId:1004}"));
        // This touch on the list is the pull that fetches the new friends; the wait below ends
        // once the last new name is among the rows.
        AppRun.touch(list, 5, 600);
        AppRun.waitUntil("refreshed", () -> rows(list).contains("张红"));
        assertEquals("[A 阿芳, L 老李, 刘洋, S 孙丽, W 王大姐, Z 张红]", rows(list));
        // The screen can show all six before the database holds them, so the saving is waited for
        // on its own.
        AppRun.waitUntil("friends saved", () -> contacts.getAllContacts().size() == 6);

        EditText search = (EditText) screen.findViewById(R.id.search_edit);
        search.setText("老");
        assertEquals("[L 老李]", rows(list));
        // A pinyin query finds a friend by the spelling of their name, not only by its characters.
        search.setText("wang");
        assertEquals("[W 王大姐]", rows(list));
        search.setText("周");
        // A query with no match empties the list and shows the empty view.
        assertEquals("[] " + View.VISIBLE, rows(list) + " " + screen.findViewById(R.id.contact_empty_view).getVisibility());
        screen.findViewById(R.id.search_clear).performClick();
        assertEquals("[A 阿芳, L 老李, 刘洋, S 孙丽, W 王大姐, Z 张红]", rows(list));

        View sideBar = screen.findViewById(R.id.sideBar);
        // The bar is drawn once onto a bitmap of its own size before it is touched.
        sideBar.draw(new Canvas(Bitmap.createBitmap(sideBar.getWidth(), sideBar.getHeight(), Bitmap.Config.ARGB_8888)));
        // The bar's height is split into 27 equal bands and the touch lands in the middle of band
        // 12 (counting from 0), e.g. a height of 540 gives bands of 20 and y = 250; the assertion
        // expects that band to be L.
        int band = sideBar.getHeight() / 27;
        AppRun.touch(sideBar, band * 12 + band / 2, band * 12 + band / 2);
        assertEquals("L", AppRun.text(screen, R.id.sideBarText));
        // Idling applies the list jump, so child 0 must be the first L row.
        shadowOf(Looper.getMainLooper()).idle();
        View top = list.getChildAt(0);
        assertEquals("L 老李", ((TextView) top.findViewById(R.id.catalog)).getText() + " " + ((TextView) top.findViewById(R.id.name)).getText());

        // The container opens the chat with the contact's username, and the avatar opens the
        // profile with the user id.
        top.findViewById(R.id.container).performClick();
        assertEquals(".usercenter.pages.chatActivity.ChatActivity 13800000003", started());
        top.findViewById(R.id.avatar).performClick();
        assertEquals(".dancesquare.pages.userProfile.UserProfileActivity 1003", started());
    }
}
