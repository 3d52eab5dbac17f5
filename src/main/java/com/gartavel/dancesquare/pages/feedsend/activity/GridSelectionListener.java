/*
 * Keeps the grid header's done label in step with the adapter's selection count, for example 完成(3)
 * after three images are picked.
 */
package com.gartavel.dancesquare.pages.feedsend.activity;

import com.gartavel.dancesquare.pages.feedsend.adapter.SelectionListener;

class GridSelectionListener implements SelectionListener {
    final ImageGridActivity activity;

    GridSelectionListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(int count) {
        activity.headerView.setRightItemText("完成(" + count + ")");
    }
}
