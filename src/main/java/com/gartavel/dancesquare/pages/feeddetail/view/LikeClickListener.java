/*
 * Handles a tap on the like area: it first disables the area, so repeated taps are ignored until
 * setLikeEnabled(true) is called, then reports the pre-tap like state read from the icon.
 */
package com.gartavel.dancesquare.pages.feeddetail.view;

import android.view.View;

class LikeClickListener implements View.OnClickListener {
    final FeedDetailView detailView;

    LikeClickListener(FeedDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View view) {
        detailView.setLikeEnabled(false);
        if (detailView.feedLikeListener != null) {
            boolean isLiked = detailView.likeIcon.isSelected();
            detailView.feedLikeListener.onLikeClick(view, isLiked);
        }
    }
}
