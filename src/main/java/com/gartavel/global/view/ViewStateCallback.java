package com.gartavel.global.view;

/**
 * Callback invoked when a view state has changed.
 */
public interface ViewStateCallback {
    /**
     * Only the new state is passed; the previous state is not.
     */
    void onStateChanged(ViewState state);
}
