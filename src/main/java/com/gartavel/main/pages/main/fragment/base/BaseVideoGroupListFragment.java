/*
 * Shows one paged list of BannerItem rows for subclasses that supply only the API path and the key
 * under which the eventData argument is sent. onCreateView wires the list, loading view and action
 * bar, then fires the first request. onSuccess fills the list, bumps the shared page counter and,
 * when a full page came back, hooks a load-more listener. Refresh and load-more reach back in
 * through separate listener classes that reset page or call loadPage with the tags 'tag_list' and
 * 'tag_list_more', and each response's tag picks the branch in onSuccess. Clicks post a
 * PageShowEvent, back posts a PrevPageEvent, and a status listener on the loading view rewrites
 * the action bar title.
 */
package com.gartavel.main.pages.main.fragment.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.gartavel.R;
import com.gartavel.global.components.pullToRefresh.PullToRefreshListView;
import com.gartavel.global.event.PageShowEvent;
import com.gartavel.global.event.PrevPageEvent;
import com.gartavel.global.network.JsonResponse;
import com.gartavel.global.network.NetworkCallback;
import com.gartavel.global.network.RequestResult;
import com.gartavel.global.network.VolleyRequester;
import com.gartavel.global.view.ActionBarListener;
import com.gartavel.global.view.ActionBarView;
import com.gartavel.global.view.LoadingView;
import com.gartavel.global.view.ViewState;
import com.gartavel.main.adapter.VideoListAdapter;
import com.gartavel.main.pages.main.model.BannerItem;
import com.gartavel.main.pages.main.navigation.PageTarget;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.gartavel.global.util.Logger;

public abstract  class BaseVideoGroupListFragment extends Fragment implements  AdapterView.OnItemClickListener,
        NetworkCallback, ActionBarListener{
    private PullToRefreshListView listView;
    private LoadingView loadingView;
    /**
     * Created anew by each first-page response; onItemClick and load-more appends use it, so both
     * need a 'tag_list' success first.
     */
    VideoListAdapter adapter;
    private String eventData;
    /**
     * Next page number to request: it starts at 1, goes up by one after each page that arrives
     * with data, and is reset to 1 by the refresh listener, which is why it is package-private.
     */
    int page = 1;
    private VolleyRequester requester;
    private ActionBarView actionBar;
    /**
     * Title from the last response with data, kept so the Success state can put it back after the
     * loading text replaced it.
     */
    private String title;

    public BaseVideoGroupListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Sent as the value under getDataKey() in every request; it stays null when there are
            // no arguments.
            eventData = getArguments().getString("eventData");
        }
        // Created here because onCreateView hands the requester its loading view, and onCreate
        // runs first.
        requester = new VolleyRequester(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_type, container, false);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.group_list);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(new VideoGroupRefreshListener(this));

        loadingView = (LoadingView) rootView.findViewById(R.id.type_loading);
        loadingView.setOnStatusChangedListener(new VideoGroupStatusListener(this));
        requester.setLoadingView(loadingView);

        actionBar = (ActionBarView) rootView.findViewById(R.id.type_actionBar);
        actionBar.setActionBarListener(this);
        // Only this first request uses the loading-view variant; refresh and load-more use the
        // quiet one.
        loadPage("tag_list", false);

        return rootView;
    }

    @Override
    public void onBackArrowClicked(View view) {
        EventBus.getDefault().post(new PrevPageEvent());
    }

    /**
     * Builds a body of {getDataKey(): eventData, "p": page} and sends it with the tag that
     * onSuccess and onError later switch on; if building the JSON throws, the trace is printed and
     * nothing is sent.
     */
    final void loadPage(String tag, boolean quietly) {
        JSONObject param = new JSONObject();
        try {
            param.put(getDataKey(), eventData);
            param.put("p", page);
            if (quietly) {
                requester.requestQuietly(tag, getApiPath(), param);
            } else {
                requester.requestWithLoadingView(tag, getApiPath(), param);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(JsonResponse response) {
        if (listView.isRefreshing()) {
            listView.onRefreshComplete();
        }
        JSONObject data = response.getJson().optJSONObject("data");
        String tag = response.getTag();
        if (null != data) {
            title = data.optString("title");
            JSONArray list = data.optJSONArray("result");
            int resultSize = data.optInt("resultSize");
            int pageSize = data.optInt("pageSize");
            Logger.debug("resultSize = " + resultSize + "pageSize = " + pageSize + "tag = " + tag);
            if (null != actionBar) {
                actionBar.setTitle(title);
            }
            // First page: with pageSize 20 and resultSize 20 more rows may follow, so footer
            // auto-load is switched on; with resultSize 7 it is left as it was.
            if ("tag_list".equals(tag)) {
                // After page 1 arrives, page becomes 2, so the next load-more asks for p=2.
                page++;
                ArrayList<BannerItem> items = BannerItem.parseList(list);
                adapter = new VideoListAdapter(getActivity(), items);
                listView.setAdapter(adapter);
                if (resultSize == pageSize) {
                    listView.setCanLoading(true);
                    listView.setOnFooterAutoLoadListener(new VideoGroupLoadMoreListener(this));
                }
                listView.onRefreshComplete();
            } else if ("tag_list_more".equals(tag)) {
                page++;
                ArrayList<BannerItem> items = BannerItem.parseList(list);
                if (null != items) {
                    adapter.addItems(items);
                    adapter.notifyDataSetChanged();
                }
                // A short page, such as 7 of 20, ends paging; an exactly full page keeps it on.
                if (resultSize != pageSize) {
                    listView.setCanLoading(false);
                }
                listView.onLoadMoreComplete();
            }
        } else if ("tag_list_more".equals(tag)) {
            // Without data, only a load-more needs its footer released; a running refresh was
            // already ended at the top.
            listView.onLoadMoreComplete();
        }
    }

    @Override
    public void onError(RequestResult error) {
        if ("tag_list_more".equals(error.getTag())) {
            listView.onLoadMoreComplete();
        }
        Logger.debug("networkError" + error.getErrorType());
        // Runs for every failed tag, so a failed first load also ends any refresh state.
        listView.onRefreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // the list's first row is its header
        BannerItem item = (BannerItem) adapter.getItem(i - 1);
        PageTarget targetPage = PageTarget.fromCode(item.getEventType());

        String data = item.getEventData();
        EventBus.getDefault().post(new PageShowEvent(targetPage, data));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // loadingView is set in onCreateView, so this relies on the view having been created.
        loadingView.unregisterNetworkReceiver();
    }

    protected abstract String getDataKey();

    protected abstract String getApiPath();

    /**
     * Maps loading-view states to the action bar title: Canceled and NetworkError share the
     * failure text, Success restores the stored title, and any state not listed leaves the title
     * unchanged.
     */
    void applyLoadState(ViewState newState){
        switch (newState){
            case Loading:
                actionBar.setTitle(getString(R.string.page_loading));
                break;

            case NoNetwork:
                actionBar.setTitle(getString(R.string.loadingNoNetwork));
                break;

            case Canceled:
                actionBar.setTitle(getString(R.string.loadingFail));
                break;

            case NetworkError:
                actionBar.setTitle(getString(R.string.loadingFail));
                break;

            case Success:
                actionBar.setTitle(title);
                break;
        }
    }
}
