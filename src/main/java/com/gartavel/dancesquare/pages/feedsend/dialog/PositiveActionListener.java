/*
 * Callback for the confirmation dialog's positive button, run before the dialog is dismissed.
 */
package com.gartavel.dancesquare.pages.feedsend.dialog;

import android.view.View;

public interface PositiveActionListener {

    void onClick(View positiveView);
}
