/*
 * Closes the delete confirmation dialog when it is cancelled instead of confirmed, so the
 * invitation stays in place.
 */
package com.gartavel.usercenter.pages.newFriendsMsg.friendRequests;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnCancelListener {

    final DeleteLongClickListener parent;

    DeleteCancelListener(DeleteLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
