/*
 * A search bar that inflates its own layout and wires the keyword input, search button, clear
 * button and label to listener objects. Construction always inflates first and binds afterwards,
 * because each binding looks views up by id in the inflated tree. The clear button is handled
 * here: it empties the input and resets the search button to its search label, while the other
 * reactions live in helper listener classes that are given this view.
 */
package com.gartavel.main.pages.main.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.global.util.ImageUtil;

public class SearchNavView extends RelativeLayout implements View.OnClickListener {

	public void setOnPageBackListener(SearchNavListener pageBackListener) {
		this.pageBackListener = pageBackListener;
	}

	SearchNavListener pageBackListener;

	public SearchNavView(Context context) {
		super(context);
		initView();
	}

	public SearchNavView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SearchNavView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.view_search_nav, this);

		bindTitleClick();
		bindListeners();
	}

	/**
	 * The search label is restored only when the keyword is empty but non-null; any other keyword
	 * leaves the button text as it was.
	 */
	public void setDefaultKeyword(String keyword) {
		((EditText) findViewById(R.id.search_nav_view_id_input_search)).setText(keyword);
		if (keyword != null && TextUtils.isEmpty(keyword)) {
			this.showSearchButtonText();
		}
	}

	/**
	 * Sets the search label on the button; showCancelButtonText below puts the cancel label on the
	 * same button.
	 */
	final void showSearchButtonText() {
		Button btnSearch = (Button) findViewById(R.id.btn_search);
		btnSearch.setText(getResources().getString(R.string.search_btn_title_search));
	}

	final void showCancelButtonText() {
		Button btnSearch = (Button) findViewById(R.id.btn_search);
		btnSearch.setText(getResources().getString(R.string.search_btn_title_cancel));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_search_clear:
			// 点击清除按钮
			((EditText) findViewById(R.id.search_nav_view_id_input_search)).setText("");
			showSearchButtonText();
			break;
		}
	}

	private void bindListeners() {
		Button btnSearch = (Button) findViewById(R.id.btn_search);
		EditText textSearch = (EditText) findViewById(R.id.search_nav_view_id_input_search);
		btnSearch.setOnClickListener(new SearchButtonClickListener(this, textSearch));

		ImageButton ibtnTextClear = (ImageButton) findViewById(R.id.ibtn_search_clear);
		ibtnTextClear.setOnClickListener(this);

		textSearch.addTextChangedListener(new SearchTextWatcher(this, ibtnTextClear));

	}

	private void bindTitleClick() {
		TextView txtSearchLabel = (TextView) findViewById(R.id.txt_search_label);
		txtSearchLabel.setOnClickListener(new SearchClearClickListener(this));
	}

	/**
	 * Does nothing if the input cannot be found in this view's tree.
	 */
	public void hideKeyboard() {
		EditText searchKeyword = (EditText) findViewById(R.id.search_nav_view_id_input_search);
		if (searchKeyword != null) {
			ImageUtil.hideKeyboard(searchKeyword);
		}
	}

}
