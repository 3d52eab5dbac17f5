/*
 * Shows the dance-square feed list. On activity creation it fills the list from this user's cached
 * rows and schedules a refresh 1.5 s later, or, with no cache, sends a "page_init" request to
 * /feed/list.do behind the loading view. onSuccess and onError route each reply by its tag
 * ("page_init", "page_refresh", "page_pager", "page_delete") to the matching apply step, which
 * then ends the list's refresh and load-more states. Pull refresh sends the first non-top item's
 * date and id with orderId 2, and auto-load sends the last item's with orderId 1. Both need
 * listView, adapter and requestManager, which only onCreateView sets. Two local broadcast
 * receivers and the EventBus subscription are registered in onAttach and dropped in onDetach.
 */
package com.gartavel.main.pages.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavel.R;
import com.gartavel.dancesquare.pages.feedsend.FeedSendActivity;
import com.gartavel.dancesquare.pages.newMessage.NewMessageActivity;
import com.gartavel.dancesquare.pages.userHome.UserHomeActivity;
import com.gartavel.dancesquare.pages.userProfile.UserProfileActivity;
import com.gartavel.global.database.ContentCacheRepository;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.event.AppBottomMessageClickedEvent;
import com.gartavel.global.event.AppBottomMessageEvent;
import com.gartavel.global.event.AppBottomMessageEvent.BottomStatus;
import com.gartavel.global.event.UpdateDanceHomeEvent;
import com.gartavel.global.model.ApiResponse;
import com.gartavel.global.model.Feed;
import com.gartavel.global.model.FeedPage;
import com.gartavel.global.model.FriendEntry;
import com.gartavel.global.model.UserProfile;
import com.gartavel.global.network.JsonResponse;
import com.gartavel.global.network.NetworkCallback;
import com.gartavel.global.network.RequestResult;
import com.gartavel.global.network.VolleyRequester;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.IntentUtils;
import com.gartavel.global.util.StringUtil;
import com.gartavel.global.util.TaskRunner;
import com.gartavel.global.util.ToastUtil;
import com.gartavel.global.view.BackHandledFragment;
import com.gartavel.global.view.LoadingView;
import com.gartavel.global.view.ViewState;
import com.gartavel.main.pages.main.adapter.FeedActionListener;
import com.gartavel.main.pages.main.adapter.FeedListAdapter;
import com.gartavel.main.pages.main.adapter.FeedViewHolder;
import com.gartavel.main.pages.main.dialog.MessageItemView;
import com.gartavel.main.pages.main.view.DanceHomeListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DanceHomeFragment extends BackHandledFragment implements View.OnClickListener, NetworkCallback,
        FeedActionListener {

    /**
     * Owner key for every cache query and delete on /feed/list.do, both here and in the
     * like/comment receiver.
     */
    public static final String TAG = DanceHomeFragment.class.getName();

    private TextView statusText;
    private LoadingView loadingView;
    /**
     * Built in onCreateView with this fragment as the callback, so it is null until the view
     * exists.
     */
    private VolleyRequester requestManager;

    /**
     * listView and adapter are package-private so that the broadcast receivers can reach them
     * directly.
     */
    DanceHomeListView listView;
    FeedListAdapter adapter;
    /**
     * Loaded on avatar taps and when the fragment is shown again; onResume compares its uid with
     * the session uid to detect a changed account.
     */
    UserProfile currentUser;
    private TextView tipText;
    private RelativeLayout tipLayout;

    /**
     * Set when the no-cache path sends "page_init" and cleared only when that request fails, which
     * lets onResume send it again.
     */
    private boolean initRequested;
    /**
     * True when loadInitialFeeds filled the list from cache; it picks which branch onResume takes.
     */
    private boolean hasCachedFeeds;

    public DanceHomeFragment() {

    }

    public static DanceHomeFragment newInstance() {
        DanceHomeFragment fragment = new DanceHomeFragment();
        return fragment;
    }
    
    // Ends a running pull refresh and cancels its pending request.
    public void refresh() {
    	if(null != listView) {
    		if(listView.isRefreshing()) {
            	listView.onRefreshComplete();
                requestManager.cancelRequests("page_refresh");
              }
    	}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dancehome_view, container, false);

        statusText = (TextView) view.findViewById(R.id.status_text);

        // The adapter starts empty; cached or fetched feeds are added later, and delete, avatar
        // and like taps come back here through FeedActionListener.
        adapter = new FeedListAdapter(getActivity(), R.layout.feed_item, new ArrayList<Feed>());
        adapter.setListener(this);

        listView = (DanceHomeListView) view.findViewById(R.id.pull_refresh_list);
        // Hidden until cached feeds are shown or any reply reaches onSuccess.
        listView.setVisibility(View.GONE);
        listView.setOnRefreshListener(new DanceHomeRefreshListener(this));
        listView.setOnFooterAutoLoadListener(new DanceHomeLoadMoreListener(this));
        listView.setAdapter(adapter);

        final TextView headerAvatar = (TextView) view.findViewById(R.id.header_profile_avatar);
        LinearLayout tipChatLayout = (LinearLayout) view.findViewById(R.id.chat_tip_layout);
        tipText = (TextView) view.findViewById(R.id.mychat_tip_id);
        Button headerFeedSend = (Button) view.findViewById(R.id.header_feedsend_action);
        tipLayout = (RelativeLayout) view.findViewById(R.id.mychat_tip_layout_id);
        // The new-message tip stays hidden until a page reports a message or a dance-square bottom
        // message event arrives.
        tipLayout.setVisibility(View.GONE);

        loadingView = (LoadingView) view.findViewById(R.id.statusView);
        loadingView.setVisibility(View.GONE);
        loadingView.setOnStatusChangedListener(new DanceHomeViewStateListener(this));

        requestManager = new VolleyRequester(getActivity(), this, loadingView);

        headerFeedSend.setOnClickListener(this);
        headerAvatar.setOnClickListener(this);
        tipChatLayout.setOnClickListener(this);

        // Runs DanceHomeLoadTask on a plain background thread, so it runs concurrently with
        // onActivityCreated and the rest of the main-thread setup.
        new Thread(new DanceHomeLoadTask(this)).start();

        return view;
    }

    /**
     * Maps each ViewState to a status text. NetworkError and Canceled share the service-error
     * text, and a state not listed leaves the text unchanged.
     */
    void showStatus(ViewState status) {

        switch (status) {

            case Loading:
                statusText.setText(getString(R.string.loading));
                break;

            case NoNetwork:
                statusText.setText(getString(R.string.no_network));
                break;

            case NetworkError:
                statusText.setText(getString(R.string.service_error));
                break;

            case Canceled:
                statusText.setText(getString(R.string.service_error));
                break;

            case Success:
                statusText.setText(getString(R.string.success));
                break;
        }

    }

    /**
     * Starts the list's own pull refresh only when none is running, so a call during a refresh
     * does nothing.
     */
    public void startRefreshing() {
        if (listView != null) {
            if (!listView.isRefreshing()) {
                listView.refresh();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Clears the session's dance-square message flag; onHiddenChanged does the same each time
        // the fragment is shown.
        AppSession.getInstance().setDancerSquareMessage(false);

        // Needs the views from onCreateView, which runs before onActivityCreated.
        loadInitialFeeds();

        // Auto-load is switched on even for the cached path; applyInitResult and applyPagerResult
        // turn it off when a page is not full.
        listView.setCanLoading(true);
    }

    private void loadInitialFeeds() {

        List<FriendEntry> cachedFeeds = getCachedFeeds();

        if (cachedFeeds != null && !cachedFeeds.isEmpty()) {

            for (FriendEntry entry : cachedFeeds) {
                // A cache row keeps the feed JSON in its mobile field and the avatar separately.
                // Rows with empty JSON are skipped, and rows that fail to parse are logged and
                // dropped.
                if (StringUtil.isNotEmpty(entry.getMobile())) {
                    try {
                        adapter.addItem(new Feed(new JSONObject(entry.getMobile()), entry.getAvatar()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            listView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();

            hasCachedFeeds = true;

            // The Handler binds to the looper of the calling thread, which is the main thread
            // here, so DanceHomeRefreshTask runs on it 1500 ms later.
            new Handler().postDelayed(new DanceHomeRefreshTask(this), 1500);

        } else {

            hasCachedFeeds = false;
            initRequested = true;

            loadingView.setVisibility(View.VISIBLE);

            JSONObject json = new JSONObject();
            try {
                // orderId 2 with no lastDate or lastId is the same body that requestRefresh sends
                // when it has no reference item.
                json.put("orderId", 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            requestManager.requestWithLoadingView("page_init", "/feed/list.do", json);
        }
    }

    /**
     * Rows cached under param "1" come first and rows under "0" follow; returns an empty list
     * rather than null when neither exists.
     */
    private List<FriendEntry> getCachedFeeds() {

        ContentCacheRepository contentCacheRepository = DatabaseManager.getInstance().getCacheRepository();

        long userId = AppSession.getInstance().getUid();

        List<FriendEntry> feeds = contentCacheRepository.queryEntries(TAG, "/feed/list.do", "1", userId);
        if (feeds == null) {
            feeds = new ArrayList<FriendEntry>();
        }

        List<FriendEntry> messages = contentCacheRepository.queryEntries(TAG, "/feed/list.do", "0", userId);
        if (messages != null) {
            feeds.addAll(messages);
        }

        return feeds;
    }

    /**
     * Hands the raw result array and the parsed map to DanceHomeFeedTask on TaskRunner, with the
     * uid read at reply time. A page whose resultSize is 0 starts no task.
     */
    private void processPage(final JSONObject page, final HashMap cachedContents) {

        final long userId = AppSession.getInstance().getUid();

        final int pageSize = page.optInt("pageSize");
        final int resultSize = page.optInt("resultSize");
        final JSONArray array = page.optJSONArray("result");

        if (resultSize != 0) {
            TaskRunner.start(new DanceHomeFeedTask(this, pageSize, resultSize, userId, array, cachedContents));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Receivers and the EventBus subscription live from onAttach to onDetach, a span that can
        // start before the view is created and outlast it.
        registerReceivers();

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        unregisterReceivers();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (hasCachedFeeds) {

            long userId = AppSession.getInstance().getUid();

            // The list was built for another uid (currentUser is reloaded on show and on avatar
            // taps), so it is cleared and the first page is fetched again.
            if(currentUser != null && currentUser.getUid() != null && currentUser.getUid() != userId) {

                adapter.clearItems();

                loadingView.setVisibility(View.VISIBLE);

                JSONObject json = new JSONObject();
                try {
                    json.put("orderId", 2);
                    requestManager.requestWithLoadingView("page_init", "/feed/list.do", json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {

                if ( loadingView.getVisibility() == View.VISIBLE ) {
                    loadingView.setVisibility(View.GONE);
                }
            }

            if ( loadingView.getVisibility() == View.VISIBLE ) {
                loadingView.setVisibility(View.GONE);
            }

        } else {

            // No cache: the fetch is sent again only when no "page_init" is outstanding (onError
            // clears the flag) and the list is still empty.
            if (!initRequested) {
                if (adapter.getCount() <= 0) {
                    loadingView.setVisibility(View.VISIBLE);

                    JSONObject json = new JSONObject();
                    try {
                        json.put("orderId", 2);
                        requestManager.requestWithLoadingView("page_init", "/feed/list.do", json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Set in registerReceivers; unregisterReceivers does nothing while they are still null.
     */
    private LocalBroadcastManager broadcastManager;
    private LocalBroadcastFeedSendReceiver feedSendReceiver;
    private LocalBroadcastLikeCommentReceiver likeCommentReceiver;

    private void registerReceivers() {
        // The feed-send receiver starts a list refresh when the broadcast's feedsendsuccess extra
        // is true.
        IntentFilter feedSendFilter = new IntentFilter("com.gartavel.activity.feedsend.sendsuccess");
        feedSendReceiver = new LocalBroadcastFeedSendReceiver(this);
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        broadcastManager.registerReceiver(feedSendReceiver, feedSendFilter);

        likeCommentReceiver = new LocalBroadcastLikeCommentReceiver(this);
        // The like/comment receiver applies like, comment or delete changes for a single feed from
        // the detail screen.
        IntentFilter likeCommentFilter = new IntentFilter("com.gartavel.activity.feeddetail.sendsuccess");
        broadcastManager.registerReceiver(likeCommentReceiver, likeCommentFilter);
    }

    private void unregisterReceivers() {

        if (broadcastManager != null && feedSendReceiver != null) {
            broadcastManager.unregisterReceiver(feedSendReceiver);
            broadcastManager.unregisterReceiver(likeCommentReceiver);
        }

    }

    /**
     * Delivered on the main thread by EventBus; it does nothing until onCreateView has built the
     * adapter.
     */
    public void onEventMainThread(UpdateDanceHomeEvent event) {
        if (adapter != null) {
            adapter.updateItem(event.getUser());
        }
    }

    /**
     * Cancels through the loading view and returns true in every case.
     */
    @Override
    public boolean onBackPressed() {
        loadingView.onCancelled();
        return true;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.header_feedsend_action:
                startActivity(new Intent(getActivity(), FeedSendActivity.class));
                break;

            case R.id.chat_tip_layout:

                // Clears the session's pending bottom message and posts the clicked event before
                // the message screen opens, then hides the tip.
                AppSession.getInstance().setBottomMessage((AppBottomMessageEvent) null);

                Intent messageIntent = new Intent(getActivity(), NewMessageActivity.class);
                EventBus.getDefault().post(new AppBottomMessageClickedEvent());
                startActivity(messageIntent);

                tipLayout.setVisibility(View.GONE);

                break;

            case R.id.header_profile_avatar:

                Bundle bundles = new Bundle();
                // Reloads currentUser from the database on each avatar tap, so the bundle carries
                // the current avatar, nickname and gender.
                currentUser = DatabaseManager.getInstance().getUserRepository().loadUser(AppSession.getInstance().getUid());

                bundles.putLong("user_id", AppSession.getInstance().getUid());
                bundles.putString("user_avatar", currentUser.getAvatar());
                bundles.putString("user_nickname", currentUser.getNickName());
                bundles.putInt("user_gendar", currentUser.getGendar());

                IntentUtils.launch(getActivity(), UserHomeActivity.class, bundles);

                break;
        };
    }

    @Override
    public void onSuccess(JsonResponse response) {

        // Any reply reaching here, whatever its tag, hides the loading view and shows the list.
        loadingView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

        String tag = response.getTag();

        final ApiResponse apiResponse = new ApiResponse(response.getJson());

        if (StringUtil.isEqual(tag, "page_init")) {

            final JSONObject page = apiResponse.getData();

            if (apiResponse.isSuccess() && page != null) {

                // The page is parsed once: its map goes with the raw JSON to processPage, and its
                // list goes to the adapter.
                final FeedPage feedPage = Feed.parsePage(page);

                HashMap cachedContents = feedPage.getMap();

                processPage(page, cachedContents);

                applyInitResult(feedPage);

            } else {

                // A failed reply, or a success with no data, ends both list states;
                // removeSentPlaceholder then acts only in the success-without-data case.
                listView.onLoadMoreComplete();
                listView.onRefreshComplete();

                removeSentPlaceholder(apiResponse);
            }

        } else if (StringUtil.isEqual(tag, "page_refresh")) {

           final JSONObject page = apiResponse.getData();

            if (apiResponse.isSuccess() && page != null) {

                final FeedPage feedPage = Feed.parsePage(page);

                HashMap cachedContents = feedPage.getMap();

                processPage(page, cachedContents);

                applyRefreshResult(feedPage);

            } else {

                listView.onLoadMoreComplete();
                listView.onRefreshComplete();

                removeSentPlaceholder(apiResponse);
            }

        } else if (StringUtil.isEqual(tag, "page_delete")) {

            if (apiResponse.isSuccess()) {

                // The reply's data id defaults to -1. The cache row and the adapter items with
                // that key are dropped only for a positive id, but the success toast shows either
                // way.
                final long deletedFeed = apiResponse.getData().optLong("id", -1);

                if (deletedFeed > 0) {
                    ContentCacheRepository contentCacheRepository = DatabaseManager.getInstance().getCacheRepository();
                    long userId = AppSession.getInstance().getUid();
                    String contentId = String.valueOf(deletedFeed);

                    contentCacheRepository.deleteByDataIdAsync(TAG, "/feed/list.do", userId, contentId);

                    adapter.removeItemsByKey(deletedFeed);
                    adapter.notifyDataSetChanged();

                }

                ToastUtil.makeText(getActivity(), getString(R.string.delete_succeed), Toast.LENGTH_SHORT).show();

            } else {

                ToastUtil.makeText(getActivity(), apiResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }

        } else if (StringUtil.isEqual(tag, "page_pager")) {

            final JSONObject page = apiResponse.getData();

            if (apiResponse.isSuccess() && page != null) {

                final FeedPage pagerPage = Feed.parsePage(page);
                applyPagerResult(pagerPage);

            } else {

                // A failed page keeps auto-load on, so the next scroll to the end tries again.
                listView.setCanLoading(true);
                listView.onLoadMoreComplete();

            }
        }
    }

    /**
     * A top item at position 0 is a pinned entry. When a reply succeeds without data, it is
     * unpinned, taken off the head, and either put back by id order or has its cache row removed.
     */
    private void removeSentPlaceholder(ApiResponse apiResponse) {
        if (apiResponse.isSuccess()) {
            if (!adapter.isEmpty()) {
                Feed placeholder = (Feed) adapter.getEntry(0);
                if (placeholder.isTop()) {
                    placeholder.setTop(false);
                    adapter.removeFirstItem();

                    long pt = placeholder.getId();
                    int count = adapter.getCount();
                    // With 20 or more items and the 20th id above pt, the cache row is removed and
                    // the feed returns only after index 20, before the first smaller id. Example:
                    // ids 100, 98 … 52 and pt 55: index 19 holds 62 > 55, last 52 < 55, so it goes
                    // in at index 23, before 54.
                    if (count >= 20) {
                        Feed feedAtPosition20 = (Feed) adapter.getEntry(19);
                        if (feedAtPosition20.getId() > pt) {

                            ContentCacheRepository
                                    .removeDataAsync(TAG, "/feed/list.do", AppSession.getInstance().getUid(), placeholder.getId());

                            Feed lastFeed = (Feed) adapter.getEntry(count - 1);
                            if (lastFeed.getId() < pt) {
                                for (int i = 20; i < count; i++) {
                                    Feed feed = (Feed) adapter.getEntry(i);
                                    if (feed.getId() < pt) {
                                        adapter.insertItem(i, placeholder);
                                        break;
                                    }
                                }
                            }
                        } else {
                            // Otherwise insertFeedByDate picks the position over the whole list
                            // and decides about the cache row.
                            insertFeedByDate(placeholder, pt, count);
                        }
                    } else {
                        insertFeedByDate(placeholder, pt, count);
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Inserts the feed before the first item with a smaller id, but only when the last item's id
     * is below pt. For example, with ids [50, 40, 30] and pt 45 the result is [50, 45, 40, 30].
     * An empty list takes the feed at index 0. Otherwise the cache entry is dropped and the feed
     * is not reinserted.
     */
    private void insertFeedByDate(Feed feed, long pt, int count) {
        if (count == 0) {
            // Every reinsertion first clears the cached param for id pt, both here and in the loop
            // below.
            DatabaseManager.getInstance().getCacheRepository().clearParamByDataId(pt);
            adapter.insertItem(0, feed);
            return;
        }
        Feed lastFeed = (Feed) adapter.getEntry(count - 1);
        if (lastFeed.getId() < pt) {
            for (int i = 0; i < count; i++) {

                Feed content = (Feed) adapter.getEntry(i);
                if (content.getId() < pt) {

                    DatabaseManager.getInstance().getCacheRepository().clearParamByDataId(pt);

                    adapter.insertItem(i, feed);
                    break;
                }
            }
        } else {
            ContentCacheRepository.removeDataAsync(TAG, "/feed/list.do", AppSession.getInstance().getUid(),
                    feed.getId());
        }
    }

    private void applyRefreshResult(FeedPage resultPage) {
        // An empty list leaves the items unchanged. A full page replaces them through
        // clearAndNotify(false) and addAllItems, and a partial page is prepended to them.
        if (!resultPage.getList().isEmpty()) {

            if (resultPage.isFull()) {
                adapter.clearAndNotify(false);

                adapter.addAllItems(resultPage.getList());

            } else {
                adapter.prependPage(resultPage);
            }
        }

        // The page's new-message value becomes the tip unless it equals "0". In that case the
        // session's stored bottom message, if any, is replayed through the same handler as the
        // EventBus event.
        String message = resultPage.getNewMessage();
        if (!StringUtil.isEqual(message, "0")) {
            tipText.setText(message);
            tipLayout.setVisibility(View.VISIBLE);
        } else {
            AppBottomMessageEvent bottomMessage = AppSession.getInstance().getBottomMessage();
            if (bottomMessage != null) {
                onEventMainThread(bottomMessage);
            }
        }

        listView.onLoadMoreComplete();
        listView.onRefreshComplete();

        adapter.notifyDataSetChanged();
    }

    final void requestRefresh() {
        JSONObject json = new JSONObject();

        // The reference item is the first item, or the second when the first is a pinned top item.
        // A lone top item sends only orderId 2, and an empty list sends an empty body.
        if (adapter.getCount() > 0) {
            Feed placeholder = (Feed) adapter.getEntry(0);
            if (placeholder.isTop()) {
                if (adapter.getCount() > 1) {
                    Feed currentFirst = (Feed) adapter.getEntry(1);
                    try {
                        json.put("lastDate", currentFirst.getCreateDate());
                        json.put("lastId", currentFirst.getId());
                        json.put("orderId", 2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        json.put("orderId", 2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    json.put("lastDate", placeholder.getCreateDate());
                    json.put("lastId", placeholder.getId());
                    json.put("orderId", 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Sent without the loading view; the reply comes back to onSuccess tagged "page_refresh".
        requestManager.requestQuietly("page_refresh", "/feed/list.do", json);
    }

    final void requestNextPage() {

        JSONObject json = new JSONObject();

        // With an empty list there is no last item, so no request is sent.
        if (adapter.getCount() > 0) {

            Feed last = (Feed) adapter.getEntry(adapter.getCount() - 1);
            try {
                json.put("lastDate", last.getCreateDate());
                json.put("lastId", last.getId());
                json.put("orderId", 1);

                requestManager.requestQuietly("page_pager", "/feed/list.do", json);

            } catch (JSONException e) {
                e.printStackTrace();
                // Releases the footer when the body can't be built, since no reply will arrive to
                // do it.
                listView.onLoadMoreComplete();
            }
        }
    }

    private void applyPagerResult(FeedPage resultPage) {

        if (!resultPage.getList().isEmpty()) {

            // A partial page turns auto-load off, as does an empty one below; only a full page
            // keeps it on.
            if (!resultPage.isFull()) {
                listView.setCanLoading(false);
            } else {
                listView.setCanLoading(true);
            }

            adapter.appendPage(resultPage);

        } else {
            listView.setCanLoading(false);
        }

        listView.onLoadMoreComplete();

        adapter.notifyDataSetChanged();
    }

    private void applyInitResult(FeedPage resultPage) {

        if (!resultPage.getList().isEmpty()) {

            // Unlike refresh, init also sets auto-load: on for a full page that replaces the list,
            // off for a partial page prepended to the current items.
            if (resultPage.isFull()) {

                adapter.clearAndNotify(false);
                listView.setCanLoading(true);

                adapter.addAllItems(resultPage.getList());

            } else {
                listView.setCanLoading(false);
                adapter.prependPage(resultPage);
            }
        }

        String message = resultPage.getNewMessage();

        if (!StringUtil.isEqual(message, "0")) {
            tipText.setText(message);
            tipLayout.setVisibility(View.VISIBLE);
        } else {
            AppBottomMessageEvent bottomMessage = AppSession.getInstance().getBottomMessage();
            if (bottomMessage != null) {
                onEventMainThread(bottomMessage);
            }
        }

        listView.onLoadMoreComplete();
        listView.onRefreshComplete();

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(RequestResult requestResult) {

        if (StringUtil.isEqual(requestResult.getTag(), "page_init")) {

            // Lets onResume send "page_init" again while the list stays empty.
            initRequested = false;
        }

        // Runs for every failed tag, not only "page_refresh".
        if (listView.isRefreshing()) {
            listView.onRefreshComplete();
        }

        if (StringUtil.isEqual(requestResult.getTag(), "page_pager")) {

            listView.setCanLoading(true);
            listView.onLoadMoreComplete();

        }
    }

    @Override
    public void onDelete(long feedId) {

        final MessageItemView view = new MessageItemView(getActivity());
        // Only opens the confirmation view; no request is sent here, and the confirm listener is
        // given the fragment and the feed id.
        view.setConfirmListener(new DanceHomeClickListener(this, feedId));
        if (!view.isShowing()) view.show();

    }

    void deleteFeed(long feedId) {

        String tag = getString(R.string.volley_tag);

        JSONObject json = new JSONObject();
        try {
            json.put("id", feedId);

            // The shared volley_tag string is the loading dialog's text, while the request tag
            // "page_delete" routes the response in onSuccess.
            requestManager.requestWithDialog(tag, "page_delete", "/deleteFeed/deleteFeed.do", json);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPrimaryAction(View view, FeedViewHolder mHolder) {
    	
    	Long mId = mHolder.feed.getUserId();
    	// A user id of 0 is compared as -1. Own posts open UserHomeActivity with currentUser's
    	// details, and other users' posts open UserProfileActivity.
    	if(AppSession.getInstance().getUid() == (mId == 0 ? -1l : mId)) {
    		Bundle bundles = new Bundle();
            bundles.putLong("user_id", AppSession.getInstance().getUid());
            bundles.putString("user_avatar", currentUser.getAvatar());
            bundles.putString("user_nickname", currentUser.getNickName());
            bundles.putInt("user_gendar", currentUser.getGendar());

            IntentUtils.launch(getActivity(), UserHomeActivity.class, bundles);
    	} else {
    	
    		Bundle bundle = new Bundle();
    		bundle.putLong("user_id", mId != 0 ? mId : -1l);
    	  
    		Intent mIntent = new Intent(getActivity(), UserProfileActivity.class);
    		// REORDER_TO_FRONT brings an existing UserProfileActivity in the task forward instead
    		// of starting another on top.
    		mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    		mIntent.putExtras(bundle);
    		getActivity().startActivity(mIntent);
    	}
    }

    @Override
    public void onSecondaryAction(View view, FeedViewHolder mHolder) {
        // Disabling the like group blocks further taps on it; nothing in this method turns it back
        // on.
        mHolder.likeGroup.setEnabled(false);
        mHolder.likeGroup.setClickable(false);

        // A selected icon means the feed is already liked, so type false removes the like and type
        // true adds one. Both go to /feedLike/feedLike.do after 1000 ms with their own callback.
        if (mHolder.likeIcon.isSelected()) {

            JSONObject json = new JSONObject();

            try {
                json.put("id", mHolder.feed.getId());
                json.put("type", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String tag = getString(R.string.volley_tag);

            requestManager.requestDelayed(tag, "page_praise_cancel", "/feedLike/feedLike.do", json,
                    new DanceHomeFavoriteOffCallback(this, mHolder, view), 1000);

        } else {

            JSONObject json = new JSONObject();

            try {
                json.put("id", mHolder.feed.getId());
                json.put("type", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String tag = getString(R.string.volley_tag);

            requestManager.requestDelayed(tag, "page_feed_praise", "/feedLike/feedLike.do", json,
                    new DanceHomeFavoriteOnCallback(this, view, mHolder), 1000);
        }
    }

    public void onEventMainThread(AppBottomMessageEvent event) {

        // Only DANCESQUARE events reach the tip. The last event shown is kept as tipText's tag,
        // and a later event replaces it only when its create time is greater, so equal or older
        // ones are dropped.
        if (event.getStyle() == BottomStatus.DANCESQUARE) {

            AppBottomMessageEvent tag = (AppBottomMessageEvent) tipText.getTag();
            if (tag == null) {
                // The first event is shown only when its message is non-empty.
                if (StringUtil.isNotEmpty(event.getMessage())) {
                    tipText.setText(event.getMessage());
                    tipText.setTag(event);
                    tipLayout.setVisibility(View.VISIBLE);
                }
            } else if (event.getCreateTime() > tag.getCreateTime()) {
                tipText.setText(event.getMessage());
                tipText.setTag(event);
                tipLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // Reloads currentUser for the session uid, which onResume then compares with to detect
            // a changed account.
            currentUser = DatabaseManager.getInstance().getUserRepository().loadUser(AppSession.getInstance().getUid());
            AppSession.getInstance().setDancerSquareMessage(false);
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the network receiver held by the loading view created in onCreateView.
        loadingView.unregisterNetworkReceiver();
    }
}
