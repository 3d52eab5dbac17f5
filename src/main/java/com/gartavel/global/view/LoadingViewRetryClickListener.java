package com.gartavel.global.view;

import android.view.View;

/**
 * Forwards clicks to the loading view's settings handler.
 */
class LoadingViewRetryClickListener implements View.OnClickListener {
    final LoadingView loadingView;

    LoadingViewRetryClickListener(LoadingView view) {
        this.loadingView = view;
    }

    @Override
    public void onClick(View v) {
        // Clicks go to onSettingsClicked; LoadingViewClickListener is the one that handles retry.
        loadingView.onSettingsClicked(v);
    }
}
