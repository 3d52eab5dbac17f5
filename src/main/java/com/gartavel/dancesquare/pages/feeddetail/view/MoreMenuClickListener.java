/*
 * Shows the delete confirmation for the feed, creating the dialog once on the first tap and wiring
 * its confirm action to MoreMenuItemClickListener.
 */
package com.gartavel.dancesquare.pages.feeddetail.view;

import android.view.View;

import com.gartavel.dancesquare.pages.feeddetail.popup.FeedMoreMenuDialog;

class MoreMenuClickListener implements View.OnClickListener {
    final FeedDetailView detailView;

    MoreMenuClickListener(FeedDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View view) {
        if (detailView.moreMenu == null) {
            detailView.moreMenu = new FeedMoreMenuDialog(detailView.getContext());
            detailView.moreMenu.setConfirmListener(new MoreMenuItemClickListener(this));
        }
        // The isShowing check stops a second tap from showing the same dialog again.
        if (!detailView.moreMenu.isShowing()) {
            detailView.moreMenu.show();
        }
    }
}
