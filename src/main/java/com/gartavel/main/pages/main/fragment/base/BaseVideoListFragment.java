/*
 * Shows one paged list of DanceEventInfo rows for subclasses that give only the API path and the
 * request key for the eventData argument. onCreateView wires the list, loading view and action
 * bar, then asks for the first page. onSuccess either replaces the adapter ('tag_list') or appends
 * to it ('tag_list_more') and moves the page counter on. Refresh and load-more reach back into the
 * fragment through their listener classes, which share page and loadPage at package level.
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
import com.gartavel.global.model.ApiResponse;
import com.gartavel.global.network.JsonResponse;
import com.gartavel.global.network.NetworkCallback;
import com.gartavel.global.network.RequestResult;
import com.gartavel.global.network.VolleyRequester;
import com.gartavel.global.util.ToastUtil;
import com.gartavel.global.view.ActionBarListener;
import com.gartavel.global.view.ActionBarView;
import com.gartavel.global.view.LoadingView;
import com.gartavel.main.adapter.GroupListAdapter;
import com.gartavel.main.pages.main.model.DanceEventInfo;
import com.gartavel.main.pages.main.navigation.PageTarget;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.gartavel.global.util.Logger;

/**
 * Same paging scheme as the group list, but with DanceEventInfo rows in a GroupListAdapter. No
 * state listener is attached, so the title comes only from responses.

 */
public abstract class BaseVideoListFragment extends Fragment implements  AdapterView.OnItemClickListener,
        NetworkCallback, ActionBarListener {
    private PullToRefreshListView listView;
    private String eventData;
    /**
     * Next page to ask for: it is 1 at start and after a refresh, and goes up by one after each
     * page that arrives with data.
     */
    int page = 1;
    private VolleyRequester requester;
    private ActionBarView actionBar;
    /**
     * Replaced on each first-page response; onItemClick and appends rely on it already existing.
     */
    private GroupListAdapter adapter;

    public BaseVideoListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            eventData = getArguments().getString("eventData");
        }
        // Must exist before onCreateView passes it the loading view.
        requester = new VolleyRequester(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_type, container, false);
        // Only handed to the requester, not kept as a field.
        LoadingView loadingView = (LoadingView) rootView.findViewById(R.id.type_loading);
        requester.setLoadingView(loadingView);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.group_list);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(new VideoListRefreshListener(this));
        actionBar = (ActionBarView) rootView.findViewById(R.id.type_actionBar);
        actionBar.setActionBarListener(this);
        // Only this first request goes through the loading view; later ones are quiet.
        loadPage("tag_list", false);
        return rootView;
    }

    /**
     * Sends {"p": page, getDataKey(): eventData} with a tag so onSuccess can tell a first page
     * from an appended one; a JSONException only prints its trace, and no request goes out.
     */
    final void loadPage(String tag, boolean quietly) {
        JSONObject param = new JSONObject();
        try {
            param.put("p", page);
            param.put(getDataKey(), eventData);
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
    public void onBackArrowClicked(View view) {
        EventBus.getDefault().post(new PrevPageEvent());
    }

    @Override
    public void onSuccess(JsonResponse response) {
        if (listView.isRefreshing()) {
            listView.onRefreshComplete();
        }
        JSONObject data = response.getJson().optJSONObject("data");
        String tag = response.getTag();
        // With no data a toast is shown and a pending load-more footer is released; page is not
        // advanced, so the same page is asked for next time.
        if (null == data) {
            ToastUtil.show(getActivity(), "没有数据");
            if ("tag_list_more".equals(tag)) {
                listView.onLoadMoreComplete();
            }
            return;
        } else {
            String title = data.optString("title");
            JSONArray list = data.optJSONArray("result");
            int resultSize = data.optInt("resultSize");
            int pageSize = data.optInt("pageSize");
            // Every response with data sets the title, appended pages included.
            actionBar.setTitle(title);
            if ("tag_list".equals(tag)) {
                page++;
                ArrayList<DanceEventInfo> items = DanceEventInfo.parseEventList(list);
                adapter = new GroupListAdapter(getActivity(), items);
                listView.setAdapter(adapter);
                // Auto-load is switched on only when the first page came back full, such as 20 of
                // pageSize 20; a page of 12 leaves it as it was.
                if (resultSize == pageSize) {
                    listView.setCanLoading(true);
                    listView.setOnFooterAutoLoadListener(new VideoListLoadMoreListener(this));
                }
            } else if ("tag_list_more".equals(tag)) {
                page++;
                // A short page ends paging before its items are added.
                if (resultSize != pageSize) {
                    listView.setCanLoading(false);
                }
                // Items are read again from the whole response through ApiResponse and appended
                // only when the list is non-empty.
                ApiResponse mApiResponse = new ApiResponse(response.getJson());
                if (null != mApiResponse.getData()) {
                    JSONArray mList = mApiResponse.getData().optJSONArray("result");
                    ArrayList<DanceEventInfo> mItems = DanceEventInfo.parseEventList(mList);
                    if (mItems != null && mItems.size() > 0) {
                        adapter.addItems(mItems);
                        adapter.notifyDataSetChanged();
                    }
                }
                // Runs whether or not items were added, so the footer is released in every case.
                listView.onLoadMoreComplete();
            }
        }
    }

    @Override
    public void onError(RequestResult error) {
        // Both steps check listView, so an error that arrives before any view exists is only
        // logged.
        if ("tag_list_more".equals(error.getTag()) && listView != null) {
            listView.onLoadMoreComplete();
        }
        if(listView!=null && listView.isRefreshing()){
            listView.onRefreshComplete();
        }
        Logger.debug("networkError" + error.getErrorType());
    }

    /**
     * Key under which eventData is sent in each request.
     */
    public abstract String getDataKey();

    /**
     * Path passed to the requester for every page.
     */
    public abstract String getApiPath();

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // the list's first row is its header
        DanceEventInfo item = (DanceEventInfo) adapter.getItem(i - 1);
        PageTarget targetPage = PageTarget.fromCode(item.getEventType());

        String data = item.getEventData();
        EventBus.getDefault().post(new PageShowEvent(targetPage, data));
    }
}
