package com.gartavel.global.view;

import android.view.View;

/**
 * Callback invoked when a ui component in view has been clicked.
 */
public interface ViewClickCallback {
    /**
     * Receives the clicked component, so one callback can serve several views.
     */
    void onViewClick(View v);
}
