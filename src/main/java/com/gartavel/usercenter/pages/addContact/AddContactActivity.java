/*
 * Runs a paged user search. The click listener stores the trimmed keyword, resets page to 1 and
 * calls searchKeyword, which posts to the search endpoint behind a progress dialog. Later pages
 * come from the list footer's auto-load, which sends the same request quietly. Every reply comes
 * back through onSuccess, and the page value decides whether the list is rebuilt or appended to.
 * The page, keyword, adapter and view fields are shared with the listener classes in this package,
 * which read and write them directly.
 */
package com.gartavel.usercenter.pages.addContact;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.global.activity.NormalActivity;
import com.gartavel.global.components.pullToRefresh.PullToRefreshListView;
import com.gartavel.global.model.ApiResponse;
import com.gartavel.global.network.JsonResponse;
import com.gartavel.global.network.NetworkCallback;
import com.gartavel.global.network.RequestResult;
import com.gartavel.global.network.VolleyRequester;
import com.gartavel.global.util.DeviceUtil;
import com.gartavel.usercenter.pages.addContact.adapter.ContactAdapter;
import com.gartavel.usercenter.pages.addContact.adapter.model.ContactUser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddContactActivity extends NormalActivity implements
		NetworkCallback {

	EditText searchInput;
	TextView emptyView;
	PullToRefreshListView resultList;
	ContactAdapter adapter;
	private ImageView iconView;
	/**
	 * Next page to request. It starts at 1 and moves forward only after a full page arrives, so a
	 * short page ends paging.
	 */
	int page = 1;
	/**
	 * Trimmed search text set by the search click listener. Every later page reuses it unchanged,
	 * and the fuzzy hint displays it.
	 */
	String keyword;
	private Button searchButton;
	private TextView hintView;
	private ImageButton clearButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_contact);
		initTitle();
		initViews();
	}

	private void initViews() {
		searchButton = (Button) findView(R.id.search);
		hintView = (TextView) findView(R.id.fuzzy_hint);
		searchInput = (EditText) findView(R.id.searchInput);
		emptyView = (TextView) findView(R.id.empty);
		resultList = (PullToRefreshListView) findView(R.id.users);
		iconView = (ImageView) findView(R.id.search_icon);
		clearButton = (ImageButton) findView(R.id.search_clear);

		initSearchInput();
		initSearchButton();
		initListListeners();
		showDefaultTip();
	}

	private void initListListeners() {
		// The list stays hidden until the first result set arrives.
		resultList.setVisibility(View.GONE);
		resultList
				.setOnFooterAutoLoadListener(new LoadMoreListener(this));
		resultList.setOnItemClickListener(new OpenProfileListener(this));
	}

	private void initSearchButton() {
		searchButton
				.setOnClickListener(new SearchClickListener(this));
	}

	private void initSearchInput() {
		searchInput
				.addTextChangedListener(new SearchTextWatcher(this));
	}

	public void onClickClear(View view) {
		searchInput.getText().clear();
	}

	void searchKeyword(String keyword, int page) {
		requestSearch(keyword, page, SearchMode.FIRSTSEARCH.ordinal());
	}

	/**
	 * mode is a SearchMode ordinal: FIRSTSEARCH shows a blocking dialog, and any other value sends
	 * without UI. Both modes use the same tag, so onSuccess relies on page rather than the tag to
	 * tell them apart. If a JSONException occurs, only the stack trace is printed and no request
	 * is sent.
	 */
	final void requestSearch(String keywrod, int page, int mode) {
		VolleyRequester requestor = new VolleyRequester(this, this);
		JSONObject request = new JSONObject();
		try {
			request.put("keyword", keywrod);
			request.put("page", page);
			if (mode == SearchMode.FIRSTSEARCH.ordinal()) {
				requestor.requestWithDialog("搜索中....", "search_tag",
						"/search/users.do", request);
			} else {
				requestor.requestQuietly("search_tag", "/search/users.do",
						request);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The search button's colour and the clear button's visibility both follow whether the input
	 * is empty. INVISIBLE keeps the clear button's space in the layout.
	 */
	void updateSearchState(CharSequence text) {
		if (text.length() == 0) {
			searchButton.setTextColor(getResources().getColor(
					R.color.abc_color_523));
			clearButton.setVisibility(View.INVISIBLE);
		} else {
			clearButton.setVisibility(View.VISIBLE);
			searchButton.setTextColor(getResources().getColor(
					R.color.abc_color_502));
		}
	}

	private View findView(int id) {
		return findViewById(id);
	}

	private void initTitle() {
		TextView title = (TextView) findViewById(R.id.text_title);
		title.setText(getString(R.string.user_center_addFriend));
		findViewById(2131099939).setVisibility(View.GONE);
	}

	/**
	 * key is cut to 11 characters plus an ellipsis, so a 15-character keyword becomes 12
	 * characters. An empty key becomes one space, so the coloured span is never zero-length. The
	 * span starts right after the prefix and covers exactly the key: with the 5-character prefix
	 * and key "abc", it colours indices 5 to 8.
	 */
	private void showFuzzyTip(String key) {
		hintView.setVisibility(View.VISIBLE);
		int p = DeviceUtil.dip2px(this, 20.0F);
		hintView.setPadding(p, 0, 0, 0);
		if (TextUtils.isEmpty(key)) {
			key = " ";
		}
		if (key.length() > 11) {
			key = key.substring(0, 11) + "…";
		}
		String prefix = "模糊搜索“";
		String tip = prefix + key + "”相关结果";
		int index = prefix.length();
		int length = key.length();
		SpannableStringBuilder style = new SpannableStringBuilder(tip);
		style.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.abc_color_511)), index, index + length,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		hintView.setText(style);
	}

	private void showDefaultTip() {
		hintView.setVisibility(View.VISIBLE);
		// The default tip uses 28dp of left padding, while the fuzzy tip uses 20dp.
		int p = DeviceUtil.dip2px(this, 28.0F);
		hintView.setPadding(p, 0, 0, 0);
		hintView.setText(getResources().getString(R.string.title_make_friend));
	}

	@Override
	public void onSuccess(JsonResponse result) {
		if ("search_tag".equals(result.getTag())) {
			ApiResponse response = new ApiResponse(result.getJson());
			if (response.isSuccess()) {
				JSONObject data = response.getData();
				if (data != null) {
					data.optInt("searchResultType", 0);// 搜索结果类型
					int pageSize = data.optInt("pageSize", 1);
					// page is still 1 only for the first reply of a search, because both result
					// handlers advance it after a full page.
					if (page == 1) {
						showResults(data.optJSONArray("result"), pageSize);
					} else {
						appendResults(data.optJSONArray("result"), pageSize);
					}
				} else {
					showEmpty();
				}
			} else if (page == 1) {
				showEmpty();
			} else {
				resultList.onLoadMoreComplete();
			}
		}

	}

	/**
	 * Adds each user to the adapter built by showResults. A full page moves on to the next one:
	 * with pageSize 20, 20 users move page from 2 to 3, while 12 users turn off further loading. A
	 * zero size or a null array adds nothing and leaves page and the loading state as they were.
	 */
	private void appendResults(JSONArray users, int size) {
		if (size != 0 && users != null) {
			for (int i = 0; i < users.length(); i++) {
				JSONObject userJson = users.optJSONObject(i);
				ContactUser user = ContactUser.fromJson(userJson);
				adapter.addItem(user);
			}
			if (size == users.length()) {
				page++;
			} else {
				resultList.setCanLoading(false);
			}
		}
		resultList.onLoadMoreComplete();
	}

	/**
	 * Builds a fresh adapter from the first page, so earlier results are replaced rather than
	 * merged. A null array is treated as no results.
	 */
	private void showResults(JSONArray children, int pageSize) {
		if (children == null) {
			showEmpty();
		} else {
			showFuzzyTip(keyword);
			iconView.setVisibility(View.VISIBLE);
			resultList.setVisibility(View.VISIBLE);
			List<ContactUser> users = ContactUser
					.fromJsonArray(children);
			adapter = new ContactAdapter(this, users);
			resultList.setAdapter(adapter);
			if (pageSize == users.size()) {
				page++;
				resultList.setCanLoading(true);
			} else {
				resultList.setCanLoading(false);
			}
		}
		// Runs in both branches, so the footer's loading state is always cleared.
		resultList.onLoadMoreComplete();
	}

	/**
	 * The fuzzy hint and search icon are hidden along with the list, leaving only the empty
	 * message.
	 */
	private void showEmpty() {
		resultList.setVisibility(View.GONE);
		hintView.setVisibility(View.GONE);
		iconView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onError(RequestResult result) {
		if (resultList != null && resultList.isRefreshing()) {
			resultList.onRefreshComplete();
		}
		resultList.onLoadMoreComplete();
	}
}
