package com.gartavel.global.dialog;

/**
 * The two choices of an OptionDialog.
 */
public interface OptionCallback {

    void onPrimary();

    void onSecondary();

}
