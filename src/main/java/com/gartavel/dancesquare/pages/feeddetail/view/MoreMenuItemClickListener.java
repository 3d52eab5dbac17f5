/*
 * Passes the delete dialog's confirmation through the menu listener to
 * FeedDetailView.onDeleteClick, which forwards it to the registered delete listener if there is
 * one.
 */
package com.gartavel.dancesquare.pages.feeddetail.view;

import android.view.View;

import com.gartavel.usercenter.pages.message.dialog.ConfirmListener;

class MoreMenuItemClickListener implements ConfirmListener {
    final MoreMenuClickListener menuListener;

    MoreMenuItemClickListener(MoreMenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onConfirm(View view) {
        menuListener.detailView.onDeleteClick(view);
    }
}
