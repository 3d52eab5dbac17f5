/*
 * ListView that asks for more data when the user ends a downward scroll at the end of the list.
 * Touch events record the drag direction, and onScroll records whether the last rows are visible.
 * onScrollStateChanged combines both with canLoad and the loading state to switch to LOADING,
 * which shows the footer spinner and calls the FooterAutoLoadListener. The caller must call
 * resetState once its data arrives, or no further load fires.
 */
package com.gartavel.global.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartavel.R;

/**
 * Auto loading ListView Implementation.
 *
 */
public class AutoLoadListView extends ListView implements AbsListView.OnScrollListener {

    private LinearLayout footerLayout;
    private RelativeLayout loadMoreLayout;
    private TextView footerText;
    private ProgressBar loadingProgress;
    private ImageView dividerView;

    // Is scrolling down
    private boolean isScrollingDown = true;
    // Touch start position
    private float lastTouchY;
    // Is loading more
    private LoadingState loadingState = LoadingState.IDLE;
    // Is at bottom
    private boolean isAtBottom;
    // Can loading more when reaching bottom
    private boolean canLoad = false;
    // Has add footer
    private boolean footerAdded = false;

    private FooterAutoLoadListener footerListener;

    public AutoLoadListView(Context context) {
        super(context);
        initViews(context);
    }

    public AutoLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AutoLoadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Returns the footer to the idle text with the spinner hidden, which lets the next
     * bottom-reaching scroll start a load again.
     */
    public void resetState() {
        setLoadingState(LoadingState.IDLE);
    }

    private void setLoadingState(LoadingState state) {
        this.loadingState = state;
        switch (loadingState) {
        case IDLE:
            showIdle();
            break;
        case LOADING:
            showLoading();
            break;
        }
    }

    private void showLoading() {
        loadingProgress.setVisibility(VISIBLE);
        footerText.setText(R.string.global_hint_loading);
        if (footerListener != null) {
            // The listener is called from the state change itself, and onScrollStateChanged only
            // enters LOADING when not already loading, so each switch into LOADING fires one
            // request.
            footerListener.onFooterLoad();
        }
    }

    private void showIdle() {
        // INVISIBLE keeps the spinner's space reserved in the footer layout.
        loadingProgress.setVisibility(INVISIBLE);
        footerText.setText(R.string.global_load_more);
    }

    private boolean isLoading() {
        return loadingState == LoadingState.LOADING;
    }

    /**
     * Set if loading more when reaching the bottom of the list.
     * @param canLoading
     */
    public void setCanLoading(boolean canLoading) {
        this.canLoad = canLoading;
        if (!canLoad) {
            // Hides only the load-more row inside the footer; the footer itself stays in the list
            // once initFooter has run.
            loadMoreLayout.setVisibility(GONE);
        } else {
            loadMoreLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Set the listener to be called when loading more.
     * @param l
     */
    public void setOnFooterAutoLoadListener(FooterAutoLoadListener l) {
        this.footerListener = l;
    }

    /**
     * Registers itself as its own scroll listener through super; a later setOnScrollListener call
     * would replace it and stop auto loading. The footer is only inflated here and is added by
     * initFooter or setAdapter.
     */
    protected void initViews(Context context) {
        super.setOnScrollListener(this);
        footerLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.global_auto_load_footer_view, null);
        loadMoreLayout = (RelativeLayout) footerLayout.findViewById(R.id.global_auto_load_tip_layout);
        loadingProgress = (ProgressBar) footerLayout.findViewById(R.id.global_footer_loading_progressbar);
        footerText = (TextView) footerLayout.findViewById(R.id.global_footer_text);
        dividerView = (ImageView) footerLayout.findViewById(R.id.global_listview_divider_view);
    }

    /**
     * Set the color of the divider line.
     * @param color
     */
    public void setDividerColor(int color) {
        dividerView.setBackgroundColor(color);
    }

    /**
     * Adds the load-more footer to the list, once.
     */
    public void initFooter() {
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerLayout);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // canLoad must already be true when the adapter is set for the footer to be added here;
        // otherwise initFooter has to be called directly.
        if (canLoad) {
            initFooter();
        }
        super.setAdapter(adapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
            // Uses raw screen Y, so the list's own scrolling doesn't move the reference point; a
            // negative dY means the finger moved up, which scrolls toward later rows.
            float dY = event.getRawY() - lastTouchY;
            isScrollingDown = dY < 0;
            break;
        case MotionEvent.ACTION_DOWN:
            lastTouchY = event.getRawY();
            break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (footerListener != null) {
            // totalItemCount includes the footer view. With 20 items and rows 12 to 19 visible,
            // 12+8=20 >= 19 gives true; one row short also counts, since 12+7=19 >= 19. This is
            // only updated while a footer listener is set.
            isAtBottom = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Acts only when scrolling comes to rest, so a fling past the bottom triggers once it
        // stops; if the last drag was upward, nothing loads.
        if (isScrollingDown && footerListener != null) {
            if (canLoad && scrollState == SCROLL_STATE_IDLE && isAtBottom
                    && !isLoading()) {
                setLoadingState(LoadingState.LOADING);
            }
        }
    }

}
