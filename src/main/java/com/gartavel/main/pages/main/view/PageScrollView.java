/*
 * A pull-to-refresh scroll view that forwards every scroll-position change to an optional
 * listener, so another object can react as the page scrolls.
 */
package com.gartavel.main.pages.main.view;

import android.content.Context;
import android.util.AttributeSet;

import com.gartavel.global.components.pullToRefresh.PullToRefreshScrollView;

public class PageScrollView extends PullToRefreshScrollView {

    private OnPaddingChangeListener pageScrollListener;

    public void setPageScrollListener(OnPaddingChangeListener pageScrollListener) {
        this.pageScrollListener = pageScrollListener;
    }

    public PageScrollView(Context context) {
        super(context);
    }

    public PageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is optional; with none set, scrolling only runs the parent behaviour. It
        // receives the new and old horizontal and vertical offsets unchanged.
        if (pageScrollListener != null) {
            pageScrollListener.onPaddingChanged(l, t, oldl, oldt);
        }
    }
}
