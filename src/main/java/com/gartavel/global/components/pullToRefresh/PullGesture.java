package com.gartavel.global.components.pullToRefresh;

import android.view.MotionEvent;

/**
 * The pull both pull-to-refresh views follow: a downward drag while the view is ready for a pull
 * shows the pull; let go at the header's height or more, it starts the refresh, else the pull is
 * hidden again.
 */
class PullGesture {

    /**
     * The view: canPull is asked at each move, the others show the steps of the pull.
     */
    interface PullView {
        boolean canPull();

        void showPull(int distance);

        void hidePull();

        void startRefresh();
    }

    private final PullView view;
    // Y where the current pull started, -1 while no pull is going on
    private float pullStartY = -1;
    private int pullDistance = 0;

    PullGesture(PullView view) {
        this.view = view;
    }

    /**
     * Follows a touch event of the view; true where the pull takes up the move.
     */
    boolean onTouchEvent(MotionEvent event, int headerHeight) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            pullStartY = -1;
            pullDistance = 0;
            break;
        case MotionEvent.ACTION_MOVE:
            if (view.canPull()) {
                if (pullStartY < 0) {
                    pullStartY = event.getY();
                }
                // Half the finger's travel, so the header follows with some resistance.
                pullDistance = (int) ((event.getY() - pullStartY) / 2);
                if (pullDistance > 0) {
                    view.showPull(pullDistance);
                    return true;
                }
                view.hidePull();
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            pullStartY = -1;
            if (pullDistance > 0) {
                if (pullDistance >= headerHeight) {
                    view.startRefresh();
                } else {
                    view.hidePull();
                }
                pullDistance = 0;
                // The view saw no move, so it must not take this up as a click.
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
            break;
        }
        return false;
    }
}
