package com.gartavel.global.view;

import android.view.View;

/**
 * Callback invoked when error view has been clicked.
 */
public interface ErrorViewClickCallback {
    /**
     * Receives the view that was clicked inside the error view.
     */
    void onErrorClick(View v);
}
