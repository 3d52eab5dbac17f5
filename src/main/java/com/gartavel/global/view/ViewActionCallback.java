package com.gartavel.global.view;

/**
 * Callback invoked when an action occurred on a component in view.
 */
public interface ViewActionCallback {
    /**
     * Takes no argument, so implementors cannot tell which component triggered it.
     */
    void onAction();
}
