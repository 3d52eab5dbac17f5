package com.gartavel.global.view;

import android.view.View;

/**
 * Forwards clicks to the loading view's retry handler.
 */
class LoadingViewClickListener implements View.OnClickListener {
    final LoadingView loadingView;

    LoadingViewClickListener(LoadingView view) {
        this.loadingView = view;
    }

    @Override
    public void onClick(View v) {
        // Clicks go to onRetryClicked; settings clicks use LoadingViewRetryClickListener.
        loadingView.onRetryClicked(v);
    }
}
