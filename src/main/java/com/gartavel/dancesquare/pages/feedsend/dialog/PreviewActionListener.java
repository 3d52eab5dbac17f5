/*
 * Callback for the preview dialog's confirm button, which receives that button's view.
 */
package com.gartavel.dancesquare.pages.feedsend.dialog;

import android.view.View;

public interface PreviewActionListener {

    void onClick(View confirmButton);
}
