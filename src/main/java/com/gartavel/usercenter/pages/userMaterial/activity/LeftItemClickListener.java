/*
 * Header left-item callback that closes the avatar picker without choosing an image and returns to
 * the activity below it.
 */
package com.gartavel.usercenter.pages.userMaterial.activity;

import android.view.View;

import com.gartavel.global.view.DanceHeaderPrimaryClickCallback;

class LeftItemClickListener implements DanceHeaderPrimaryClickCallback {
    final AvatarUploadActivity activity;

    LeftItemClickListener(AvatarUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrimaryClick(View v) {
        activity.finish();
    }
}
