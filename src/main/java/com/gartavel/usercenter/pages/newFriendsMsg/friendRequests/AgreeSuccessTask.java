/*
 * Runs on the UI thread once the server accepts the invitation. It closes the progress dialog and
 * gives the row's button the same agreed look that getView draws for an AGREED entry.
 */
package com.gartavel.usercenter.pages.newFriendsMsg.friendRequests;

import com.gartavel.R;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.model.InviteStatus;
import com.gartavel.global.session.AppSession;

class AgreeSuccessTask implements Runnable {

    final AddFriendCallback callback;

    AgreeSuccessTask(AddFriendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.progressDialog.dismiss();
        callback.button.setText("已同意");
        callback.button.setTextColor(callback.adapter.context.getResources()
                .getColor(R.color.GrassGreen));
        // The status changes in memory first, then is written to the invite store and saved
        // through the download repository.
        callback.friend.setStatus(InviteStatus.AGREED.ordinal());
        callback.adapter.store.updateStatus(callback.friend.getStatus(), callback.friend.getId());
        DatabaseManager.getInstance().getDownloadRepository().insertOrReplace(callback.friend);
        callback.button.setBackgroundDrawable(null);
        callback.button.setEnabled(false);
        // Marks the session for a contact refresh now that a friend was added.
        AppSession.getInstance().setRefreshContact(true);
    }


}
