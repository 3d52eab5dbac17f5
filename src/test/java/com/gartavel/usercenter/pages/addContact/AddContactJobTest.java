/*
 * Searches for users from the add-contact screen, reached through the user centre and the dancers
 * list. setUp registers six extra users whose nicknames share one prefix, one more than a result
 * page of 5. A search for that prefix therefore fills one page and needs a second. The first test
 * checks the page's refusals, the empty result and the fuzzy-search hint, pages through the
 * results and opens a profile. The second breaks the server URL mid-paging and checks that the
 * footer can load again.
 */
package com.gartavel.usercenter.pages.addContact;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gartavel.AppRun;
import com.gartavel.R;
import com.gartavel.dancesquare.pages.userProfile.UserProfileActivity;
import com.gartavel.global.components.pullToRefresh.PullToRefreshListView;
import com.gartavel.global.session.AppSession;
import com.gartavel.usercenter.pages.dancer.DancersActivity;

/** Add contact from the dancers list: /search/users.do results with paging open profiles. */
@RunWith(RobolectricTestRunner.class)
public class AddContactJobTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Before
    public void setUp() throws Exception {
        // six more users named 跳跳N, one more than a page (5)
        for (int i = 1; i <= 6; i++) {
            // The log-in names run from 13900000001 to 13900000006.
            AppRun.post(backend.server, -1, "/user/register.do", new JSONObject().put("loginNme", "1390000000" + i)
                    .put("password", "123456").put("nickName", "跳跳" + i));
        }
    }

    private static AddContactActivity openAddContact() {
        AppRun.logInAtUserCentre().getSupportFragmentManager().findFragmentByTag("user_center").getView()
                .findViewById(R.id.usercenter_item_friend).performClick();
        // The dancers list's title bar opens the add-contact screen.
        AppRun.next(DancersActivity.class).findViewById(R.id.main_title_bar).performClick();
        return AppRun.next(AddContactActivity.class);
    }

    private static void search(AddContactActivity page, String keyword) {
        ((EditText) page.findViewById(R.id.searchInput)).setText(keyword);
        page.findViewById(R.id.search).performClick();
    }

    private static int rows(ListView list) {
        // Counts data rows only: the adapter count minus the list's header and footer views.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void searchPagesThroughTheResultsAndARowOpensTheProfile() {
        AddContactActivity page = openAddContact();
        PullToRefreshListView list = (PullToRefreshListView) page.findViewById(R.id.users);

        search(page, "  ");
        // Blank keywords and the user's own number are refused with toasts.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        search(page, "13800000001");
        assertEquals("不能添加自己为好友", ShadowToast.getTextOfLatestToast());
        search(page, "无此人");
        AppRun.waitUntil("empty view", () -> page.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        // A search with no match shows the empty view and hides the fuzzy hint.
        assertEquals(View.GONE, page.findViewById(R.id.fuzzy_hint).getVisibility());

        search(page, "跳跳");
        AppRun.waitUntil("first page", () -> list.getAdapter() != null && rows(list) == 5);
        assertEquals("模糊搜索“跳跳”相关结果", AppRun.text(page, R.id.fuzzy_hint));
        AppRun.scrollToFooter(list);
        // Scrolling to the footer loads the sixth match.
        AppRun.waitUntil("second page", () -> rows(list) == 6);

        int first = list.getHeaderViewsCount();
        // Clicks the first data row, just past the header views. The profile it starts is expected
        // to be user 1005.
        list.performItemClick(list.getAdapter().getView(first, null, list), first, list.getAdapter().getItemId(first));
        assertEquals(1005, AppRun.started(UserProfileActivity.class).getLongExtra("user_id", -1));
    }

    @Test
    public void aFailedLoadMoreLetsTheFooterLoadAgain() {
        AddContactActivity page = openAddContact();
        PullToRefreshListView list = (PullToRefreshListView) page.findViewById(R.id.users);
        search(page, "跳跳");
        AppRun.waitUntil("first page", () -> list.getAdapter() != null && rows(list) == 5);

        // Points requests at port 1 of the loopback address, where no test server listens, so the
        // footer's next load fails.
        AppSession.getInstance().setServerUrl("http://127.0.0.1:1");
        AppRun.scrollToFooter(list);
        TextView footer = (TextView) list.findViewById(R.id.global_footer_text);
        // The footer text returning to 加载更多 marks that the failure freed the footer for another
        // try.
        AppRun.waitUntil("failure", () -> "加载更多".equals(footer.getText().toString()));
        // Restoring the real server URL lets the second scroll load the sixth row.
        AppSession.getInstance().setServerUrl(backend.server.getUrl());
        AppRun.scrollToFooter(list);
        AppRun.waitUntil("second page", () -> rows(list) == 6);
    }
}
