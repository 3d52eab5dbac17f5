/*
 * Load-more hook for the dance home list: each load-more event calls the fragment's
 * requestNextPage.
 */
package com.gartavel.main.pages.main.fragment;

import com.gartavel.global.components.pullToRefresh.OnLoadMoreListener;

class DanceHomeLoadMoreListener implements OnLoadMoreListener {
    final DanceHomeFragment fragment;

    DanceHomeLoadMoreListener(DanceHomeFragment danceHomeFragment) {
        fragment = danceHomeFragment;
    }

    @Override
    public void onLoadMore() {
        fragment.requestNextPage();
    }
}
