/*
 * Callback for a like tap; isLiked is the state before the tap.
 */
package com.gartavel.dancesquare.pages.feeddetail.view;

import android.view.View;

public interface OnFeedLikeClickListener {
    void onLikeClick(View v, boolean isLiked);
}
