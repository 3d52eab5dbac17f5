/*
 * Selects the like tab of FeedDetailView by colouring it orange, showing its indicator and greying
 * out the comment tab.
 */
package com.gartavel.dancesquare.pages.feeddetail.view;

import android.view.View;

import com.gartavel.R;

class LikeTabClickListener implements View.OnClickListener {
    final FeedDetailView detailView;

    LikeTabClickListener(FeedDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View view) {
        if (detailView.likeIndicator.getVisibility() != View.VISIBLE) {
            detailView.likeButton.setTextColor(detailView.getResources().getColor(R.color.theme_orange));
            detailView.likeIndicator.setVisibility(View.VISIBLE);

            detailView.commentIndicator.setVisibility(View.GONE);
            detailView.commentButton.setTextColor(detailView.getResources().getColor(R.color.content_gray));

            // The like-switch listener is notified only on an actual switch, so tapping the
            // already selected like tab does nothing.
            if (detailView.likeSwitchListener != null) {
                detailView.likeSwitchListener.onLikeSwitch(view);
            }
        }
    }
}
