/*
 * A pull-to-refresh list that remembers its header view, so whether a pull may start is decided by
 * the header's position.
 */
package com.gartavel.dancesquare.pages.feeddetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gartavel.global.components.pullToRefresh.PullToRefreshListView;

public class FeedDetailListView extends PullToRefreshListView {

    private View headerView;

    public FeedDetailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedDetailListView(Context context) {
        super(context);
    }

    // Pulling is allowed only while the header is fully scrolled into view.
    @Override
    protected boolean isReadyForPull() {
        // getTop is relative to the list, so a header scrolled 30 px off the top reads -30 and
        // blocks pulling; setHeaderView must have run before this check.
        return headerView.getTop() >= 0;
    }

    @Override
    public void setHeaderView(View headerView) {
        super.setHeaderView(headerView);
        this.headerView = headerView;
    }
}
