/*
 * Shows the search landing page with a search bar and a set of keyword tags. onCreateView requests
 * "/search/home.do" behind the loading view. On success, the returned "data.keywords" fill the
 * bar's default word and the tag list. Tapping a tag or submitting a query posts a PageShowEvent
 * for the search-result page that carries the word. The bar's back action posts a
 * BackMainPageEvent for the video square tab. onCreate must run before onCreateView, because it
 * reads the passed-in keyword from the "eventData" argument and builds the requester that
 * onCreateView uses.
 */
package com.gartavel.main.pages.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.global.event.BackMainPageEvent;
import com.gartavel.global.event.PageShowEvent;
import com.gartavel.global.network.JsonResponse;
import com.gartavel.global.network.NetworkCallback;
import com.gartavel.global.network.RequestResult;
import com.gartavel.global.network.VolleyRequester;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.view.LoadingView;
import com.gartavel.main.pages.main.navigation.MainTab;
import com.gartavel.main.pages.main.navigation.PageTarget;
import com.gartavel.main.pages.main.view.MultipleTextCallback;
import com.gartavel.main.pages.main.view.MultipleTextView;
import com.gartavel.main.pages.main.view.SearchNavListener;
import com.gartavel.main.pages.main.view.SearchNavView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchHomeFragment extends Fragment implements NetworkCallback, MultipleTextCallback, SearchNavListener {

    /**
     * The bundle becomes the fragment's arguments; onCreate reads its "eventData" string as the
     * starting keyword.
     */
    public static SearchHomeFragment newInstance(Bundle bundle) {
        SearchHomeFragment cf = new SearchHomeFragment();
        cf.setArguments(bundle);
        return cf;
    }

    private View rootView;
    private VolleyRequester requester;
    /**
     * Word passed in under "eventData"; null when there are no arguments or the key is absent.
     */
    private String keyword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null){
        	keyword = this.getArguments().getString("eventData"); }
        // The requester gets this fragment as its callback, so responses come back through
        // onSuccess and onError.
        this.requester = new VolleyRequester(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_search_home, container, false);
        SearchNavView searchNavView = (SearchNavView) rootView.findViewById(R.id.fragment_search_home_navView);
        searchNavView.setOnPageBackListener(this);
        // With no passed-in word, the bar's default is left to the server keywords filled in later
        // by showKeywords.
        if (keyword != null){
        	searchNavView.setDefaultKeyword(keyword); }
        LoadingView loadingView = (LoadingView) rootView.findViewById(R.id.search_home_loading_view);
        this.requester.setLoadingView(loadingView);
        
        // The request sends no body, and onSuccess is the only place its result is used.
        this.requester.requestWithLoadingView("tag_search", "/search/home.do", null);
        return rootView;
    }

    @Override
    public void onSuccess(JsonResponse response) {
        // A response without JSON shows nothing, so the tag layout stays in its inflated state.
        JSONObject json = response.getJson();
        if (json != null) {
            showKeywords(json.optJSONObject("data"));
        }
    }

    @Override
    public void onError(RequestResult requestResult) {
    }

    private void showKeywords(JSONObject data) {
        LinearLayout tags = (LinearLayout) rootView.findViewById(R.id.search_home_tags_layout); 
        // The tag area is made visible before the null check, so null data leaves it shown but
        // empty.
        tags.setVisibility(View.VISIBLE);
        if (data == null) {
            return;
        }
        JSONArray keywords = data.optJSONArray("keywords");
        if (keywords != null && keywords.length() > 0) {
            // An empty passed-in word counts the same as no word, so the first server keyword can
            // still take the bar.
            boolean setNavBarKeyword = keyword != null && keyword.length() > 0;
            // A cached search word, else a non-empty passed-in keyword, takes the bar; otherwise the
            // first server keyword does and is left out of the tags.
            String cacheKeyword = AppSession.getInstance().getSearchWord();
            // Any non-null cached word counts here, including an empty one.
            if (cacheKeyword != null) {
                SearchNavView searchNavView = (SearchNavView) rootView.findViewById(R.id.fragment_search_home_navView);
                searchNavView.setDefaultKeyword(cacheKeyword);
                setNavBarKeyword = true;
            }
            List<String> keywordList = new ArrayList<String>();
            for (int i = 0; i < keywords.length(); i++) {
                // Example: keywords [a, b, c] with no cached or passed-in word puts a in the bar and
                // b, c in the tags; with such a word all three become tags.
                if (i == 0) {
                    if (!setNavBarKeyword) {
                        SearchNavView searchNavView = (SearchNavView) rootView
                                .findViewById(R.id.fragment_search_home_navView);
                        searchNavView.setDefaultKeyword(keywords.optString(0));
                        continue;
                    }
                }
                keywordList.add(keywords.optString(i));
            }

            MultipleTextView multipleTextView = (MultipleTextView) rootView
                    .findViewById(R.id.search_home_multiple_text_view);
            // Registers this fragment so that tag taps reach onItemTagClick.
            multipleTextView.setOnMultipleTVItemClickListener(this);
            multipleTextView.setTextViews(keywordList);
        }
    }

	@Override
	public void onItemTagClick(TextView textView, int clickResourceId) {
        // The keyboard is closed before leaving the page.
        SearchNavView searchNavView = (SearchNavView) rootView.findViewById(R.id.fragment_search_home_navView);
        searchNavView.hideKeyboard();
        
        // This local variable shadows the field, so tapping a tag does not change the stored
        // keyword.
        String keyword = textView.getText().toString();
        postSearch(keyword);
	}

	/**
	 * The tag path and the submit path both end here with a PageShowEvent for the search-result
	 * page on the default EventBus.
	 */
	private void postSearch(String keyword) {
		PageShowEvent event = new PageShowEvent(PageTarget.SearchResult,
				keyword);
		EventBus.getDefault().post(event);
	}

	@Override
	public void onViewSelected(View view) {
		//关闭页面
        BackMainPageEvent event = new BackMainPageEvent(MainTab.VideoSquare);
        EventBus.getDefault().post(event);
	}

	@Override
	public void onQuerySubmitted(String query) {
        // A submitted query takes the same route as a tapped tag.
        postSearch(query);		
	}
}
