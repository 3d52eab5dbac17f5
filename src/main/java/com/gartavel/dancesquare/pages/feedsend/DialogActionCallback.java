/*
 * Routes the two choices of the image source dialog to the activity: the primary option opens the
 * camera, and the secondary opens the album.
 */
package com.gartavel.dancesquare.pages.feedsend;

import com.gartavel.global.dialog.OptionCallback;

class DialogActionCallback implements OptionCallback {

    final FeedSendActivity activity;

    DialogActionCallback(FeedSendActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPrimary() {
        activity.openCamera();
    }

    @Override
    public void onSecondary() {
        activity.openAlbum();
    }
}
