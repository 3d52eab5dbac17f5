/*
 * Pull-down refresh listener for the dance home list; each gesture calls the fragment's
 * requestRefresh, and the view passed in is ignored.
 */
package com.gartavel.main.pages.main.fragment;

import com.gartavel.global.components.pullToRefresh.OnRefreshListener;
import com.gartavel.global.components.pullToRefresh.PullToRefreshBase;

class DanceHomeRefreshListener
        implements OnRefreshListener {
    final DanceHomeFragment fragment;

    DanceHomeRefreshListener(DanceHomeFragment danceHomeFragment) {
        fragment = danceHomeFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        fragment.requestRefresh();
    }
}
