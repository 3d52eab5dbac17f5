package com.gartavel.global.view;

/**
 * Defines all possible view states.
 */
public enum ViewState {
    /**
     * Declaration order fixes the ordinals, so reordering changes ordinal() and compareTo results.
     */
    Loading, NoNetwork, NetworkError, Canceled, Success
}
