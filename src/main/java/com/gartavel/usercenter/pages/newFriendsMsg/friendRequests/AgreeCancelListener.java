/*
 * Closes the add-friend confirmation dialog when it is cancelled rather than confirmed, so no
 * agree request is sent.
 */
package com.gartavel.usercenter.pages.newFriendsMsg.friendRequests;

import android.content.DialogInterface;

class AgreeCancelListener implements DialogInterface.OnCancelListener {

    final AgreeClickListener parent;

    AgreeCancelListener(AgreeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }


}
