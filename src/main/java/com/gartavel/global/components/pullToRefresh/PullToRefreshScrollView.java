package com.gartavel.global.components.pullToRefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import com.gartavel.R;

/**
 * Scroll view with pull-to-refresh: pulling down at the top opens a gap above the content (its top
 * padding) where the refresh state is written.
 */
public class PullToRefreshScrollView extends ScrollView implements PullToRefreshBase {

    private int headerHeight;
    private Paint textPaint;
    private String stateText;

    private boolean refreshing = false;
    // Y where the current pull started, -1 while no pull is going on
    private float pullStartY = -1;
    private int pullDistance = 0;
    private float downY;

    private OnRefreshListener refreshListener;

    public PullToRefreshScrollView(Context context) {
        super(context);
        initHeader();
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    private void initHeader() {
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        // ScrollView draws nothing of its own unless told to.
        setWillNotDraw(false);
    }

    public ScrollView getRefreshableView() {
        return this;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener l) {
        this.refreshListener = l;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Opens the refresh gap and calls the refresh listener.
     */
    public void setRefreshing() {
        if (!refreshing) {
            startRefresh();
        }
    }

    @Override
    public void onRefreshComplete() {
        refreshing = false;
        setHeaderPadding(0);
    }

    /**
     * A pull starts only while the content is scrolled to its top.
     */
    protected boolean isReadyForPull() {
        return getScrollY() == 0;
    }

    /**
     * A downward drag at the top is taken from the children even when the content is too short to
     * scroll.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !refreshing && isReadyForPull()
                && event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            pullStartY = -1;
            pullDistance = 0;
            break;
        case MotionEvent.ACTION_MOVE:
            if (!refreshing && isReadyForPull()) {
                if (pullStartY < 0) {
                    pullStartY = event.getY();
                }
                pullDistance = (int) ((event.getY() - pullStartY) / 2);
                if (pullDistance > 0) {
                    stateText = getResources().getString(pullDistance >= headerHeight
                            ? R.string.global_pull_to_refresh_release : R.string.global_pull_to_refresh_pull);
                    setHeaderPadding(pullDistance);
                    return true;
                }
                setHeaderPadding(0);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            pullStartY = -1;
            if (pullDistance > 0) {
                if (pullDistance >= headerHeight) {
                    startRefresh();
                } else {
                    setHeaderPadding(0);
                }
                pullDistance = 0;
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
            break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getPaddingTop() > 0 && stateText != null) {
            canvas.drawText(stateText, getWidth() / 2, getPaddingTop() / 2 - (textPaint.ascent() + textPaint.descent()) / 2,
                    textPaint);
        }
    }

    private void startRefresh() {
        refreshing = true;
        stateText = getResources().getString(R.string.global_pull_to_refresh_refreshing);
        setHeaderPadding(headerHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void setHeaderPadding(int top) {
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
        invalidate();
    }
}
