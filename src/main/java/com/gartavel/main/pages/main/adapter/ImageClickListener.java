/*
 * Opens the image gallery screen when a feed's single image is tapped, passing only that image's
 * path.
 */
package com.gartavel.main.pages.main.adapter;

import android.os.Bundle;
import android.view.View;

import com.gartavel.dancesquare.pages.imageGallery.ImageGalleryActivity;
import com.gartavel.global.model.FeedImage;
import com.gartavel.global.util.IntentUtils;

import java.util.ArrayList;
import java.util.Arrays;

class ImageClickListener implements View.OnClickListener {
    final FeedListAdapter owner;

    final int position;
    final FeedImage item;

    ImageClickListener(FeedListAdapter owner, int position, FeedImage item) {
        this.owner = owner;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // "position" is the index in filePaths, whose only entry is this image.
        bundle.putInt("position", 0);
        // The list holds the src value, not the middle-size url loaded into the row, so the
        // gallery receives a different url than the thumbnail used.
        bundle.putStringArrayList("filePaths", new ArrayList(Arrays.asList(item.getSrc())));
        IntentUtils.startActivity(owner.getContext(), ImageGalleryActivity.class, bundle);
    }

};
