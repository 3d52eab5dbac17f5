/*
 * Sends the previewed camera image to the feed composer when confirm is tapped, then closes the
 * preview.
 */
package com.gartavel.dancesquare.pages.feedsend.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.gartavel.dancesquare.pages.feedsend.FeedSendActivity;
import com.gartavel.global.util.IntentUtils;

import java.util.ArrayList;
import java.util.Arrays;

class CameraConfirmClickListener implements View.OnClickListener {
    final CameraImageAcitivity activity;

    CameraConfirmClickListener(CameraImageAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null or empty path makes the tap do nothing, and the preview stays open.
        if (!TextUtils.isEmpty(activity.path)) {
            Bundle bundle = new Bundle();
            // The single path is wrapped in a one-element ArrayList under filePaths, the same key
            // and list form the grid screen sends.
            bundle.putStringArrayList("filePaths", new ArrayList<String>(Arrays.asList(activity.path)));
            IntentUtils.startActivity(activity, FeedSendActivity.class, bundle, FeedSendActivity.ACTION_ADD_IMAGE);
            activity.finish();
        }
    }
}
