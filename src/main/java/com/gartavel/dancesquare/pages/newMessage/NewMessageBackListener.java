/*
 * Sends the header's left item click to the activity's back method, passing the clicked view
 * along.
 */
package com.gartavel.dancesquare.pages.newMessage;

import android.view.View;

import com.gartavel.global.view.DanceHeaderPrimaryClickCallback;

class NewMessageBackListener implements DanceHeaderPrimaryClickCallback {

    final NewMessageActivity activity;

    NewMessageBackListener(NewMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrimaryClick(View view) {
        activity.back(view);
    }
}
