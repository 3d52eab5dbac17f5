/*
 * Adds pull-to-refresh on top of AutoLoadListView. A header is inflated, measured and hidden with
 * a negative top padding equal to its height. PullGesture sees each touch event first and calls
 * showPull, hidePull or startRefresh, which only change that padding and the header's text and
 * progress. The refreshing flag blocks new pulls and refresh() calls until the owner calls
 * onRefreshComplete.
 */
package com.gartavel.global.components.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.global.view.AutoLoadListView;

/**
 * List with a pull-to-refresh header (always the first list header, so item positions start at 1)
 * and the load-more footer of AutoLoadListView.
 */
public class PullToRefreshListView extends AutoLoadListView implements PullToRefreshBase,
        PullGesture.PullView {

    private LinearLayout refreshHeader;
    private TextView refreshText;
    private ProgressBar refreshProgress;
    /**
     * The measured header height. It is also the pull distance needed to trigger a refresh.
     */
    private int headerHeight;

    /**
     * Set by startRefresh and cleared only by onRefreshComplete.
     */
    private boolean refreshing = false;
    private final PullGesture pullGesture = new PullGesture(this);

    private OnRefreshListener refreshListener;

    public PullToRefreshListView(Context context) {
        super(context);
        initHeader(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader(context);
    }

    private void initHeader(Context context) {
        refreshHeader = (LinearLayout) inflate(context, R.layout.global_pull_to_refresh_header, null);
        refreshText = (TextView) refreshHeader.findViewById(R.id.pull_to_refresh_text);
        refreshProgress = (ProgressBar) refreshHeader.findViewById(R.id.pull_to_refresh_progress);
        // Unspecified measure specs give the header its natural height before any layout pass.
        refreshHeader.measure(0, 0);
        headerHeight = refreshHeader.getMeasuredHeight();
        // A top padding of minus the height pushes the whole header above the list.
        setHeaderPadding(-headerHeight);
        // It is added before any other header, so it is always the first one. It is not
        // selectable.
        addHeaderView(refreshHeader, null, false);
    }

    public ListView getRefreshableView() {
        return this;
    }

    /**
     * Adds a view above the rows, below the refresh header.
     */
    public void addHeader(View view) {
        addHeaderView(view);
    }

    public void setHeaderView(View view) {
        addHeader(view);
    }

    public void removeHeader(View view) {
        removeHeaderView(view);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener l) {
        this.refreshListener = l;
    }

    public void setOnFooterAutoLoadListener(OnLoadMoreListener l) {
        // Adapts OnLoadMoreListener to the FooterAutoLoadListener that AutoLoadListView calls.
        setOnFooterAutoLoadListener(new LoadMoreFooterListener(l));
    }

    /**
     * Loading more also adds the footer, whether the adapter is set yet or not.
     */
    @Override
    public void setCanLoading(boolean canLoading) {
        super.setCanLoading(canLoading);
        if (canLoading) {
            initFooter();
        }
    }

    public void onLoadMoreComplete() {
        resetState();
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Shows the refresh header at the top of the list and calls the refresh listener.
     */
    public void refresh() {
        if (!refreshing) {
            // Jumps to position 0 so that the header shown next is actually on screen.
            setSelection(0);
            startRefresh();
        }
    }

    @Override
    public void onRefreshComplete() {
        refreshing = false;
        refreshProgress.setVisibility(GONE);
        refreshText.setText(R.string.global_pull_to_refresh_pull);
        setHeaderPadding(-headerHeight);
    }

    /**
     * A pull starts only while this is true: by default when the top of the list is shown.
     */
    protected boolean isReadyForPull() {
        // An empty list counts as ready. A top child whose top is negative means the first row is
        // partly scrolled off.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A move taken by the pull never reaches ListView's scrolling.
        return pullGesture.onTouchEvent(event, headerHeight) || super.onTouchEvent(event);
    }

    @Override
    public boolean canPull() {
        return !refreshing && isReadyForPull();
    }

    @Override
    public void showPull(int distance) {
        // Example: headerHeight 60 and distance 20 give padding -40, so 20 px of the header show.
        // At distance 60 the padding is 0 and the text switches to release.
        setHeaderPadding(distance - headerHeight);
        refreshText.setText(distance >= headerHeight ? R.string.global_pull_to_refresh_release
                : R.string.global_pull_to_refresh_pull);
    }

    @Override
    public void hidePull() {
        setHeaderPadding(-headerHeight);
    }

    @Override
    public void startRefresh() {
        refreshing = true;
        // Zero padding shows the full header for as long as the refresh lasts.
        setHeaderPadding(0);
        refreshProgress.setVisibility(VISIBLE);
        refreshText.setText(R.string.global_pull_to_refresh_refreshing);
        // Without a listener the header stays in the refreshing state until onRefreshComplete is
        // called.
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void setHeaderPadding(int top) {
        refreshHeader.setPadding(0, top, 0, 0);
    }
}
