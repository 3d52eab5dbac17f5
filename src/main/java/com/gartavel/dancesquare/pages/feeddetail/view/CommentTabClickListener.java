/*
 * Selects the comment tab of FeedDetailView by swapping text colours and indicators with the like
 * tab, then notifies the registered comment-switch listener.
 */
package com.gartavel.dancesquare.pages.feeddetail.view;

import android.view.View;

import com.gartavel.R;

class CommentTabClickListener implements View.OnClickListener {
    final FeedDetailView detailView;

    CommentTabClickListener(FeedDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View view) {
        // Indicator visibility is the tab state, so recolouring happens only on a real switch, yet
        // the listener below is called on every click.
        if (detailView.commentIndicator.getVisibility() != View.VISIBLE) {
            detailView.likeButton.setTextColor(detailView.getResources().getColor(R.color.content_gray));
            detailView.likeIndicator.setVisibility(View.GONE);

            detailView.commentIndicator.setVisibility(View.VISIBLE);
            detailView.commentButton.setTextColor(detailView.getResources().getColor(R.color.theme_orange));
        }

        if (detailView.commentSwitchListener != null) {
            detailView.commentSwitchListener.onCommentSwitch(view);
        }
    }
}
