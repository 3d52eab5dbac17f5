/*
 * Closes the progress dialog on the UI thread when the server answers but reports the agree as
 * unsuccessful.
 */
package com.gartavel.usercenter.pages.newFriendsMsg.friendRequests;

class DismissTask implements Runnable {

    final AddFriendCallback callback;

    DismissTask(AddFriendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.progressDialog.dismiss();
    }
}
