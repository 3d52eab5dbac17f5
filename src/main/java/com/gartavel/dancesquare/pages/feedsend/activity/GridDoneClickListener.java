/*
 * Sends the grid's selected image paths to the feed composer when the header's right item is
 * tapped, then finishes the grid.
 */
package com.gartavel.dancesquare.pages.feedsend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gartavel.dancesquare.pages.feedsend.FeedSendActivity;
import com.gartavel.global.util.Logger;
import com.gartavel.global.view.DanceHeaderSecondaryClickCallback;

import java.util.ArrayList;
import java.util.List;

class GridDoneClickListener implements DanceHeaderSecondaryClickCallback {
    final ImageGridActivity activity;

    GridDoneClickListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSecondaryClick(View v) {
        // The selection is copied into a new ArrayList so the cast for putStringArrayList holds.
        // An empty selection sends an empty list.
        List<String> list = new ArrayList<>();

        for (String s : (List<String>) activity.photoSelectAdapter.selectedPaths) {
            list.add(s);
            Logger.debug("num" + list.size() + " : " + s);
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("filePaths", (ArrayList<String>) list);
        Intent intent = new Intent(activity, FeedSendActivity.class);
        intent.putExtras(bundle);

        intent.setAction(FeedSendActivity.ACTION_ADD_IMAGE);
        // CLEAR_TOP removes any activities above an existing FeedSendActivity in the task, so the
        // composer comes to the front instead of being stacked again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
