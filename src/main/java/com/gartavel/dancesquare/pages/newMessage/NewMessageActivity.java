/*
 * Shows a paged list of feed message notices from /feed/feedMes.do and opens the feed detail page
 * when a row is tapped. onCreate builds the views and sends the first request with the loading
 * view shown. After that, the list footer calls loadMore, which sends the same tag quietly with
 * the last notice as the cursor. Both replies reach onSuccess under the tag page_init, so
 * showFeedList appends every page to the one adapter. It then uses the page length to decide
 * whether the footer may load again. The small listener classes only forward their events to
 * methods here.
 */
package com.gartavel.dancesquare.pages.newMessage;

import android.os.Bundle;
import android.view.View;

import com.gartavel.R;
import com.gartavel.dancesquare.pages.feeddetail.FeedDetailActivity;
import com.gartavel.global.activity.NormalActivity;
import com.gartavel.global.model.ApiResponse;
import com.gartavel.global.model.MessageNotice;
import com.gartavel.global.network.JsonResponse;
import com.gartavel.global.network.NetworkCallback;
import com.gartavel.global.network.RequestResult;
import com.gartavel.global.network.VolleyRequester;
import com.gartavel.global.util.IntentUtils;
import com.gartavel.global.util.StringUtil;
import com.gartavel.global.view.AutoLoadListView;
import com.gartavel.global.view.DanceHeaderView;
import com.gartavel.global.view.LoadingView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewMessageActivity extends NormalActivity implements NetworkCallback {

    /**
     * Holds every notice shown, in arrival order; loadMore reads its last entry as the paging
     * cursor.
     */
    private NewMessageAdapter adapter;
    private VolleyRequester requests;
    private AutoLoadListView listView;
    private LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_messages);

        loadingView = (LoadingView) findViewById(R.id.loading_view);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setOnStatusChangedListener(new NewMessageStatusListener(this));

        initViews();

        // Given loadingView so that requestWithLoadingView can show it during the first request.
        requests = new VolleyRequester(this, this, loadingView);

        JSONObject params = new JSONObject();
        // Sent with an empty body; only loadMore adds a cursor, and only once the list holds
        // notices.
        requests.requestWithLoadingView("page_init", "/feed/feedMes.do", params);
    }

    private void initViews() {
        DanceHeaderView headerView = (DanceHeaderView) findViewById(R.id.header_view);
        headerView.setTitle(getTitle().toString());
        headerView.setOnLeftItemClickListener(new NewMessageBackListener(this));

        listView = (AutoLoadListView) findViewById(R.id.feed_new_message_list_id);
        listView.setOnFooterAutoLoadListener(new NewMessageLoadMoreListener(this));

        adapter = new NewMessageAdapter(this, this, new ArrayList<MessageNotice>());
        listView.setAdapter(adapter);
        listView.initFooter();

        listView.setOnItemClickListener(new NewMessageItemClickListener(this));
    }

    /**
     * Takes the feed id from the row's view holder, which the adapter sets when it binds the row.
     * If the view carries no holder, it reads the adapter entry at the clicked position instead.
     * Either way, the id goes to the detail page under the key id.
     */
    final void onFeedItemClick(View view, int position, long id) {
        Bundle bundle = new Bundle();
        NewMessageViewHolder viewHolder = (NewMessageViewHolder) view.getTag();
        if (viewHolder != null) {
            bundle.putLong("id", viewHolder.feedItem.getFeedId());
        } else {
            MessageNotice notice = (MessageNotice) adapter.getEntry(position);
            bundle.putLong("id", notice.getFeedId());
        }
        IntentUtils.openActivity(this, FeedDetailActivity.class, bundle);
    }

    final void loadMore() {
        JSONObject params = new JSONObject();
        int count = adapter.getCount();
        // The last notice's date and id act as the paging cursor; with none, the request goes out
        // without a cursor.
        if (count > 0) {
            MessageNotice last = (MessageNotice) adapter.getEntry(adapter.getCount() - 1);
            try {
                params.put("lastDate", last.getCreateDate());
                params.put("lastId", last.getMessageId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reuses the page_init tag without the loading view, so its reply goes through the same
        // append path as the first page.
        requests.requestQuietly("page_init", "/feed/feedMes.do", params);
    }

    @Override
    public void onSuccess(final JsonResponse result) {
        final String tag = result.getTag();
        JSONObject json = result.getJson();
        ApiResponse apiResponse = new ApiResponse(json);
        if (StringUtil.matches(tag, "page_init")) {
            if (apiResponse.isSuccess()) {
                showFeedList(apiResponse);
            } else {
                // A failed reply leaves the list unchanged but lets the footer try again.
                listView.setCanLoading(true);
                listView.resetState();
            }
        }
    }

    protected void showFeedList(final ApiResponse response) {
        JSONObject json = response.getData();
        if (json == null) {
            return;
        }
        if (json.has("result")) {
            JSONArray jsonArray = json.optJSONArray("result");
            // An empty or missing page means the end of the list, so the footer stops loading.
            if (jsonArray == null || jsonArray.length() <= 0) {
                listView.setCanLoading(false);
                listView.resetState();
                return;
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                MessageNotice entity = new MessageNotice(jsonArray.optJSONObject(i));
                adapter.addItem(entity);
            }
            adapter.notifyDataSetChanged();

            // Fewer items than pageSize marks the last page: pageSize 20 with 7 items stops
            // loading, while 20 items keeps it on. A missing pageSize reads as 0, so loading stays
            // on.
            if (jsonArray.length() < json.optInt("pageSize") && null != listView) {
                listView.setCanLoading(false);
                listView.resetState();
            } else {
                listView.setCanLoading(true);
                listView.resetState();
            }
        }
    }

    @Override
    public void onError(RequestResult error) {
        // Only resets the footer state; whether it may load again is left as it was.
        listView.resetState();
    }

    @Override
    protected void showMessage(final String message) {
        DanceHeaderView headerView = (DanceHeaderView) findViewById(R.id.header_view);
        headerView.setTitle(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the loading view's network receiver and the activity's images once the page is
        // destroyed.
        loadingView.unregisterNetworkReceiver();
        super.releaseImages();
    }
}
