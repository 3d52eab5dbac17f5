/*
 * Forwards taps on the author area to FeedDetailView.onUserClick, which reads the author id from
 * the tapped view's tag.
 */
package com.gartavel.dancesquare.pages.feeddetail.view;

import android.view.View;

class UserClickListener implements View.OnClickListener {
    final FeedDetailView detailView;

    UserClickListener(FeedDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View view) {
        detailView.onUserClick(view);
    }
}
