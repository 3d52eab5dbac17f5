/*
 * Pull-down refresh listener for search results. It resets the fragment's currentPage to 1 before
 * calling requestSearch(true), so the request starts again from page one.
 */
package com.gartavel.main.pages.main.fragment;

import com.gartavel.global.components.pullToRefresh.OnRefreshListener;
import com.gartavel.global.components.pullToRefresh.PullToRefreshBase;

class SearchResultRefreshListener
        implements OnRefreshListener {
    final SearchResultFragment fragment;

    SearchResultRefreshListener(SearchResultFragment searchResultFragment) {
        fragment = searchResultFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        fragment.currentPage = 1;
        fragment.requestSearch(true);
    }
}
