/*
 * Runs when the user confirms in the dialog, and asks the dance home fragment to delete the feed
 * whose id was captured at construction.
 */
package com.gartavel.main.pages.main.fragment;

import android.view.View;

import com.gartavel.usercenter.pages.message.dialog.ConfirmListener;

class DanceHomeClickListener
        implements ConfirmListener {
    final DanceHomeFragment fragment;
    final long itemId;

    DanceHomeClickListener(DanceHomeFragment danceHomeFragment, long id) {
        fragment = danceHomeFragment;
        itemId = id;
    }

    @Override
    public void onConfirm(View view) {
        fragment.deleteFeed(itemId);
    }
}
