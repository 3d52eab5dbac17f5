/*
 * Implements pull-to-refresh on a ScrollView without any header view. The refresh area is the
 * view's own top padding, and onDraw writes stateText centred in it. onInterceptTouchEvent takes
 * downward drags at the top away from the children so that onTouchEvent and PullGesture receive
 * them. PullGesture then calls showPull, hidePull or startRefresh, which set the padding and text.
 * refreshing blocks new pulls until onRefreshComplete.
 */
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
public class PullToRefreshScrollView extends ScrollView implements PullToRefreshBase,
        PullGesture.PullView {

    /**
     * A fixed 50dp in pixels: the pull threshold and the gap kept open during a refresh.
     */
    private int headerHeight;
    private Paint textPaint;
    /**
     * The last state text. It is null until the first pull, and it is drawn only while the top
     * padding is positive.
     */
    private String stateText;

    private boolean refreshing = false;
    private final PullGesture pullGesture = new PullGesture(this);
    /**
     * The Y of the last ACTION_DOWN seen in onInterceptTouchEvent.
     */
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
        // At a density of 2 this gives 100 px.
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
        // Any top padding is set back to 0, which closes the gap and stops the text being drawn.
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
            // Records where the touch started so that a later move can measure its drag.
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && canPull()
                && event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            // Once this returns true, the rest of the gesture goes to onTouchEvent. Taps and moves
            // within the touch slop still reach the children.
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pullGesture.onTouchEvent(event, headerHeight) || super.onTouchEvent(event);
    }

    @Override
    public boolean canPull() {
        return !refreshing && isReadyForPull();
    }

    @Override
    public void showPull(int distance) {
        // The text switches to release once the pull reaches headerHeight.
        stateText = getResources().getString(distance >= headerHeight
                ? R.string.global_pull_to_refresh_release : R.string.global_pull_to_refresh_pull);
        setHeaderPadding(distance);
    }

    @Override
    public void hidePull() {
        setHeaderPadding(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getPaddingTop() > 0 && stateText != null) {
            // The baseline sits at the middle of the gap less half of ascent plus descent, which
            // centres the glyphs. Example: gap 100, ascent -20, descent 5 gives 50 + 7.5 = 57.5.
            canvas.drawText(stateText, getWidth() / 2, getPaddingTop() / 2 - (textPaint.ascent() + textPaint.descent()) / 2,
                    textPaint);
        }
    }

    @Override
    public void startRefresh() {
        refreshing = true;
        stateText = getResources().getString(R.string.global_pull_to_refresh_refreshing);
        // The gap stays open at headerHeight until onRefreshComplete.
        setHeaderPadding(headerHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void setHeaderPadding(int top) {
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
        // Padding changes alone need not redraw, and onDraw must run again to draw the new text.
        invalidate();
    }
}
