/*
 * Shows one user's feeds, in groups, under a header with the avatar, nickname and gender taken
 * from the launching intent. The first page comes from /feed/user/list.do under the tag page_init,
 * either with the loading view or quietly on pull-to-refresh, and each such reply builds a new
 * adapter. Later pages use the tag page_load_more with pageNo and the last item as cursor, and are
 * appended to feeds. A local broadcast receiver is registered in onCreate and removed in
 * onDestroy. Picking a feed opens its detail page.
 */
package com.gartavel.dancesquare.pages.userHome;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.gartavel.R;
import com.gartavel.dancesquare.pages.feeddetail.FeedDetailActivity;
import com.gartavel.dancesquare.pages.userHome.adapter.FeedListAdapter;
import com.gartavel.dancesquare.pages.userHome.adapter.ItemSelectListener;
import com.gartavel.dancesquare.pages.userHome.receiver.FeedSuccessReceiver;
import com.gartavel.dancesquare.post.FeedCursor;
import com.gartavel.dancesquare.post.FeedGroup;
import com.gartavel.dancesquare.view.UserHomeListView;
import com.gartavel.global.activity.NormalActivity;
import com.gartavel.global.network.JsonResponse;
import com.gartavel.global.network.NetworkCallback;
import com.gartavel.global.network.RequestResult;
import com.gartavel.global.network.VolleyRequester;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.IntentUtils;
import com.gartavel.global.view.ActionBarListener;
import com.gartavel.global.view.ActionBarView;
import com.gartavel.global.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserHomeActivity extends NormalActivity implements ItemSelectListener, NetworkCallback, ActionBarListener {

    protected UserHomeListView	listView;
    protected FeedListAdapter adapter;

    private String avatarUrl;
    private String nickname;
    /**
     * Read from the intent, with -1 when absent; sent in every list request and compared with the
     * session uid to pick the title.
     */
    private long userId;
    private int gender;
    /**
     * Starts at 1. Every first page, also on refresh, sets it to 2 and every later page adds one,
     * so the first load-more sends pageNo 2.
     */
    private int pageNo = 1;
    /**
     * Groups of the current list, created by bindFirstPage and extended by appendPage; loadMore
     * takes its cursor from the last item of the last group.
     */
    private ArrayList feeds;

    private VolleyRequester requests;

    private LoadingView loadingView;

    private LocalBroadcastManager broadcastManager;
    private FeedSuccessReceiver feedReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home);

        requests = new VolleyRequester(this, this);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        requests.setLoadingView(loadingView);

        avatarUrl = getIntent().getStringExtra("user_avatar");
        nickname = getIntent().getStringExtra("user_nickname");
        userId = getIntent().getLongExtra("user_id", -1);
        gender = getIntent().getIntExtra("user_gendar", 0);

        initViews();

        registerFeedReceiver();//用户发布后刷新个人主页
    }

    private void initViews() {
        listView = (UserHomeListView) findViewById(R.id.pull_to_refresh_user_list_id);
        ActionBarView actionBar = (ActionBarView)findViewById(R.id.top_user_home);
        actionBar.setActionBarListener(this);
        // The title reads as my home page only when the shown user id equals the session's uid.
        if (AppSession.getInstance().getUid() == userId) {
            actionBar.setTitle(getString(R.string.my_home_page));
        } else {
            actionBar.setTitle(getString(R.string.user_home_page));
        }

        listView.setOnRefreshListener(new UserHomeRefreshListener(this));
        listView.setOnFooterAutoLoadListener(new UserHomeLoadMoreListener(this));

        loadFeeds(false);
    }

    /**
     * @param quiet whether to load without showing the loading view
     */
    void loadFeeds(final boolean quiet) {
        // Only userId is sent, with no pageNo or cursor, so the reply is always handled as a first
        // page.
        JSONObject params = new JSONObject();
        try {
            params.put("userId", userId);
            if (quiet) {
                requests.requestQuietly("page_init", "/feed/user/list.do", params);
            } else {
                requests.requestWithLoadingView("page_init", "/feed/user/list.do", params);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handed to the list header when the first page is bound; being protected, a subclass can
     * override it.
     */
    protected boolean isOwnProfile() {
        return true;
    }

    @Override
    public void onBackArrowClicked(View view) {
        onBackPressed();
        // Applied right after the back call, so the exit uses slide_out_up with no enter
        // animation.
        overridePendingTransition(0, R.anim.slide_out_up);
        finish();
    }

    @Override
    public void onSuccess(JsonResponse result) {
        JSONObject json = result.getJson();
        if ("page_init".equals(result.getTag())) {
            pageNo = 2;
            if (json != null) {
                JSONObject data = json.optJSONObject("data");
                // Called with null when the reply lacks data, which produces an adapter with no
                // list.
                bindFirstPage(data);
            }

            // Only a pull-to-refresh needs ending here; the first load has no refresh in progress.
            if (listView.isRefreshing()) {
                listView.onRefreshComplete();
            }
        } else if ("page_load_more".equals(result.getTag())) {
            // Counted even when the reply carries no data, so the next request asks for the
            // following page.
            pageNo++;
            if (json != null) {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    appendPage(data);
                }
            }
            listView.onLoadMoreComplete();
        }
        // Hidden after every reply, whichever tag it has.
        loadingView.setVisibility(View.GONE);
    }

    private void appendPage(final JSONObject data) {
        JSONArray array = data.optJSONArray("result");
        ArrayList<FeedGroup> list = FeedGroup.parseGroups(array);

        // A null or empty page is the end of the list, so the footer stops loading.
        if (list == null || list.size() == 0) {
            listView.setCanLoading(false);
            return;
        }

        feeds.addAll(list);
        adapter.notifyDataSetChanged();

        // A short page is the last: pageSize 10 with resultSize 4 stops loading, while 10 and 10
        // keep it on.
        if (data.optInt("pageSize") != data.optInt("resultSize")) {
            listView.setCanLoading(false);
        }
    }

    private void bindFirstPage(final JSONObject data) {
        if (data == null) {
            // Without data, the adapter gets no list and no select listener, and the loading flag
            // is left as it was.
            adapter = new FeedListAdapter(this);
        } else {
            JSONArray array = data.optJSONArray("result");
            feeds = FeedGroup.parseGroups(array);
            adapter = new FeedListAdapter(this, feeds);
            adapter.setItemSelectListener(this);
            // Loading is enabled for a full page and disabled for a short one.
            listView.setCanLoading(data.optInt("pageSize") == data.optInt("resultSize"));
        }

        // The whole list is rebound on each first page, so a refresh replaces earlier pages rather
        // than adding to them.
        listView.setAdapterWithHeader(adapter, avatarUrl, nickname, isOwnProfile(), gender);
    }

    /**
     * Expects feeds to hold at least one group whose list is not empty, since the cursor is read
     * from the final item of the final group.
     */
    final void loadMore() {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", userId);
            params.put("pageNo", pageNo);
            List lastDate = ((FeedGroup) feeds.get(feeds.size()-1)).getList();
            FeedCursor last = (FeedCursor) lastDate.get(lastDate.size()-1);
            params.put("lastDate", last.getCreateDate());
            params.put("lastId", last.getId());
            requests.requestQuietly("page_load_more", "/feed/user/list.do", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(RequestResult error) {
        // Both spinners are ended on any failure, since the failed request may have been a refresh
        // or a load-more.
        if (listView != null) {
            listView.onLoadMoreComplete();
        }

        if (listView != null && listView.isRefreshing()) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onItemSelected(long feedId) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", feedId);
        IntentUtils.openActivity(this, FeedDetailActivity.class, bundle);
    }

    private void registerFeedReceiver() {
        // The null check keeps the receiver registered at most once.
        if(feedReceiver == null) {
            IntentFilter intentFilter = new IntentFilter("com.gartavel.activity.feedsend.sendsuccess");
            intentFilter.addAction("com.gartavel.activity.feeddetail.sendsuccess");
            // The receiver is built around the list view and listens for both send-success
            // actions.
            feedReceiver = new FeedSuccessReceiver(listView);
            broadcastManager = LocalBroadcastManager.getInstance(this);
            broadcastManager.registerReceiver(feedReceiver, intentFilter);
        }
    }

    private void unregisterFeedReceiver() {
        // Skips unregistering when registration never happened.
        if(broadcastManager != null && feedReceiver != null) {
            broadcastManager.unregisterReceiver(feedReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        // Receivers are removed before super.onDestroy; images are released after it.
        unregisterFeedReceiver();
        loadingView.unregisterNetworkReceiver();
        super.onDestroy();
        super.releaseImages();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
