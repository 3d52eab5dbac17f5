/*
 * Load-more hook for search results: each time the list asks for more, it calls the search result
 * fragment's loadNextPage.
 */
package com.gartavel.main.pages.main.fragment;

import com.gartavel.global.components.pullToRefresh.OnLoadMoreListener;

class SearchResultLoadMoreListener implements OnLoadMoreListener {
    final SearchResultFragment fragment;

    SearchResultLoadMoreListener(SearchResultFragment searchResultFragment) {
        fragment = searchResultFragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadNextPage();
    }
}
