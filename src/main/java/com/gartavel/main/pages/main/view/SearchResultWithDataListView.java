/*
 * A pull-to-refresh list view that adds only the two standard view constructors, so it can be
 * created in code or from XML.
 */
package com.gartavel.main.pages.main.view;

import android.content.Context;
import android.util.AttributeSet;

import com.gartavel.global.components.pullToRefresh.PullToRefreshListView;

public class SearchResultWithDataListView extends PullToRefreshListView {

	public SearchResultWithDataListView(Context context) {
		super(context);
	}

	public SearchResultWithDataListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
