package com.gartavel.global.view;

import android.view.View;

/**
 * Callback invoked when a secondary item is selected on DanceHeaderView.
 */
public interface DanceHeaderSecondaryClickCallback {
    /**
     * Receives the clicked view, passed on unchanged from the header's right-item click.
     */
    void onSecondaryClick(View v);
}
