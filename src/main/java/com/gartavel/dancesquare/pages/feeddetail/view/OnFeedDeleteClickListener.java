/*
 * Callback for a confirmed delete from the feed's more menu.
 */
package com.gartavel.dancesquare.pages.feeddetail.view;

import android.view.View;

public interface OnFeedDeleteClickListener {
    void onDeleteClick(View v);
}
