/*
 * Header right-item callback, labeled as cancel; like the left item, it only finishes the avatar
 * picker.
 */
package com.gartavel.usercenter.pages.userMaterial.activity;

import android.view.View;

import com.gartavel.global.view.DanceHeaderSecondaryClickCallback;

class RightItemClickListener implements DanceHeaderSecondaryClickCallback {
    final AvatarUploadActivity activity;

    RightItemClickListener(AvatarUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSecondaryClick(View v) {
        activity.finish();
    }
}
