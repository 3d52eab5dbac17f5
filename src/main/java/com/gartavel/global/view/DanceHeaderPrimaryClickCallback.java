package com.gartavel.global.view;

import android.view.View;

/**
 * Callback invoked when a primary item is selected on DanceHeaderView.
 */
public interface DanceHeaderPrimaryClickCallback {
    /**
     * Receives the clicked view, passed on unchanged from the header's left-item click.
     */
    void onPrimaryClick(View v);
}
