/*
 * Shows paged search results for a keyword. onCreate takes the keyword from the "eventData"
 * argument and builds the requester. onCreateView wires the list's pull-refresh, auto-load footer
 * and item clicks, fills the search bar, and requests the first page under the tag
 * "search_result". onSuccess routes responses by tag: "search_result" rebuilds the list and
 * adapter through showResults, and "search_result_page" appends more rows through appendResults.
 * The page counter currentPage is shared state: loadNextPage raises it before sending, onError
 * lowers it when a page load fails, and onQuerySubmitted resets it to 1 along with the new
 * keyword.
 */
package com.gartavel.main.pages.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.global.event.BackMainPageEvent;
import com.gartavel.global.event.PageShowEvent;
import com.gartavel.global.network.JsonResponse;
import com.gartavel.global.network.NetworkCallback;
import com.gartavel.global.network.RequestResult;
import com.gartavel.global.network.VolleyRequester;
import com.gartavel.global.util.ToastUtil;
import com.gartavel.global.view.BackHandledFragment;
import com.gartavel.global.view.LoadingView;
import com.gartavel.main.pages.main.adapter.TeamListAdapter;
import com.gartavel.main.pages.main.navigation.MainTab;
import com.gartavel.main.pages.main.navigation.PageTarget;
import com.gartavel.main.pages.main.model.DanceInfo;
import com.gartavel.main.pages.main.view.SearchNavListener;
import com.gartavel.main.pages.main.view.SearchNavView;
import com.gartavel.main.pages.main.view.SearchResultWithDataListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultFragment extends BackHandledFragment implements AdapterView.OnItemClickListener, NetworkCallback, SearchNavListener {

    public static SearchResultFragment newInstance(Bundle bundle) {
        SearchResultFragment cf = new SearchResultFragment();
        cf.setArguments(bundle);
        return cf;
    }

    private VolleyRequester requester;
    private View rootView;
    private SearchResultWithDataListView listView;
    private TeamListAdapter adapter;
    /**
     * Holds DanceInfo items. It is replaced by showResults and grown by appendResults.
     * appendResults and onItemClick read it, so they rely on a "search_result" success having
     * filled it first.
     */
    ArrayList videoList;
    private String keyword;
    /**
     * One-based page number sent as "page" with every result request.
     */
    int currentPage = 1;

    /**
     * Back goes through the same path as the bar's back action, and the method always returns true
     * after posting the event.
     */
    @Override
	public boolean onBackPressed() {
		onViewSelected(null);
		return true;
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        if (this.getArguments() != null){
            keyword = this.getArguments().getString("eventData"); }
        // Built with this fragment as its callback, so every result request reports to onSuccess
        // or onError.
        this.requester = new VolleyRequester(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_search_result, container, false);
        this.listView = (SearchResultWithDataListView) rootView.findViewById(R.id.search_result_list);
        LoadingView loadingView = (LoadingView) rootView.findViewById(R.id.search_result_loading_view);
        this.requester.setLoadingView(loadingView);
        this.listView.setOnRefreshListener(new SearchResultRefreshListener(this));
        this.listView.setOnFooterAutoLoadListener(new SearchResultLoadMoreListener(this));
        this.listView.setOnItemClickListener(this);

        bindSearchBar();
        // The first load uses the loading view and asks for currentPage, which is still 1 here.
        this.requestSearch(false);
        return this.rootView;
    }

    /**
     * Sends the keyword and the current page under "search_result", so the reply replaces the
     * list. quietly picks requestQuietly over the loading view. The method does not reset
     * currentPage, so it asks for whichever page is current.
     */
    void requestSearch(boolean quietly) {
        JSONObject json = new JSONObject();
        try {
            json.put("keyword", keyword);
            json.put("page", currentPage);

            if (quietly) {
                requester.requestQuietly("search_result", "/search/result.do", json);
            } else {
                requester.requestWithLoadingView("search_result", "/search/result.do", json);
            }
        } catch (JSONException e) {
            // When building the body fails, the exception is printed and no request is sent.
            e.printStackTrace();
        }
    }

    private void bindSearchBar() {
        SearchNavView searchNavView = (SearchNavView) rootView.findViewById(R.id.search_result_nav_bar);
        searchNavView.setOnPageBackListener(this);
        searchNavView.setDefaultKeyword(this.keyword);
    }
    
	@Override
	public void onSuccess(JsonResponse response) {
        // Any response ends a pull-refresh that is in progress, whichever tag it carries.
        if (this.listView.isRefreshing()) {
            this.listView.onRefreshComplete();
        }
        JSONObject jsonObject = response.getJson();
        String reqTag = response.getTag();
        // With no JSON, a toast is shown. A page request still goes through appendResults so that
        // further loading stops and the footer is released. A first-page request shows nothing
        // further.
        if (jsonObject == null) {
            ToastUtil.showToast(getActivity(), "没有找到相关视频！");
            if (reqTag.equals("search_result_page")) {
                appendResults(jsonObject);
            }
        } else {
            if (reqTag.equals("search_result")) {
                showHeader();
                showResults(jsonObject);
                if (listView != null && listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
            } else if (reqTag.equals("search_result_page")) {
                appendResults(jsonObject);
            }
        }
	}
	
    private void appendResults(JSONObject data) {
        // Loading stops when the reply is null, lacks the "data" array, or returns it empty.
        if (data == null || data.optJSONArray("data") == null || data.optJSONArray("data").length() == 0) {
            listView.setCanLoading(false);
        } else {
            JSONArray resultArray = data.optJSONArray("data");
            ArrayList<DanceInfo> danceList = DanceInfo.parseList(resultArray);
            videoList.addAll(danceList);
            adapter.notifyDataSetChanged();
            // A short page ends paging. With pageSize 20, a reply of 7 items stops loading, while
            // a reply of exactly 20 leaves it on.
            if (resultArray.length() != data.optInt("pageSize")) {
                listView.setCanLoading(false);
            }
        }
        // The footer is released in both branches, so it never stays in its loading state after a
        // reply.
        listView.onLoadMoreComplete();
    }

    /**
     * Raises the page before sending. From page 1 it asks for page 2, and a failure brings onError
     * back to 1 so the same page is asked for next time.
     */
    final void loadNextPage() {
        JSONObject requestData = new JSONObject();
        try {
            ++currentPage;
            requestData.put("keyword", keyword);
            requestData.put("page", currentPage);
            requester.requestQuietly("search_result_page", "/search/result.do", requestData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showResults(JSONObject data) {
        // With no activity attached, the strings cannot be loaded and the view is left untouched.
        if (getActivity() == null) {
            return;
        }
        TextView notFoundTV = (TextView) rootView.findViewById(R.id.fragment_search_result_not_found_tv);
        TextView tipTV = (TextView) rootView.findViewById(R.id.fragment_search_result_tip_tv);
        LinearLayout tipLL = (LinearLayout) rootView.findViewById(R.id.fragment_search_result_tip_ll);

        // A searchResultType of 1 hides the not-found text and shows the
        // search_result_tip_exit_v_tv tip. Any other value shows the not-found text and tip.
        if (data != null && data.optInt("searchResultType") == 1) {
            notFoundTV.setVisibility(View.GONE);
            tipTV.setText(getActivity().getString(R.string.search_result_tip_exit_v_tv));
        } else {
            notFoundTV.setVisibility(View.VISIBLE);
            tipTV.setText(getActivity().getString(R.string.search_result_not_found_v_tv));
        }

        tipLL.setVisibility(View.VISIBLE);

        // data is non-null here because onSuccess only calls this method with a non-null object.
        JSONArray resultArray = data.optJSONArray("data");
        // Earlier pages are dropped; the list and the adapter are rebuilt from this reply alone.
        videoList = DanceInfo.parseList(resultArray);

        adapter = new TeamListAdapter(getActivity(), videoList);

        // Loading is switched on only when the reply fills a page, for example 20 of pageSize 20;
        // otherwise the setting is left as it was.
        if (resultArray != null && resultArray.length() == data.optInt("pageSize")) {
            listView.setCanLoading(true);
        }

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }
    
	@Override
	public void onError(RequestResult requestResult) {
        // A failed load-more asks for the same page again and frees the footer.
        if ("search_result_page".equals(requestResult.getTag())) {
            // With a failed page 3, this returns currentPage to 2, so the next load asks for page
            // 3 again.
            --currentPage;
            listView.onLoadMoreComplete();
        }
        if (listView != null && listView.isRefreshing()) {
            listView.onRefreshComplete();
        }		
	}

	@Override
	public void onQuerySubmitted(String query) {
        JSONObject json = new JSONObject();
        try {
            // A new query starts again from page 1 with the submitted word, which later
            // requestSearch and loadNextPage calls reuse.
            currentPage = 1;
            keyword = query;
            json.put("keyword", keyword);
            json.put("page", currentPage);
            // The header stays hidden until showHeader runs on the reply.
            this.hideHeader();
            this.requester.requestWithLoadingView("search_result", "/search/result.do", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }		
	}

	private void hideHeader() {
        LinearLayout lineLayout = (LinearLayout) rootView.findViewById(R.id.fragment_search_result_header);
        if (View.GONE != lineLayout.getVisibility()) {
            lineLayout.setVisibility(View.GONE);
        }
    }

    private void showHeader() {
        LinearLayout header = (LinearLayout) rootView.findViewById(R.id.fragment_search_result_header);
        if (header.getVisibility() != View.VISIBLE) {
            header.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewSelected(View view) {
        BackMainPageEvent event = new BackMainPageEvent(MainTab.VideoSquare);
        EventBus.getDefault().post(event);
    }

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
        // The list position is offset by one from videoList, so row 1 opens videoList[0].
        DanceInfo info = (DanceInfo) videoList.get(position - 1);
        PageShowEvent event = new PageShowEvent(PageTarget.VideoDetail, info.getId());
        EventBus.getDefault().post(event);		
	}
}
