/*
 * Callback for the dialog's negative button, run before the dialog is dismissed.
 */
package com.gartavel.dancesquare.pages.feedsend.dialog;

import android.view.View;

public interface NegativeActionListener {

    void onClick(View confirmView);
}
