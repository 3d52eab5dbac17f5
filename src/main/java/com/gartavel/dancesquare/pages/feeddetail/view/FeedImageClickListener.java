/*
 * Opens ImageGalleryActivity at position 0 with a one-entry list holding the tapped image's src
 * string, while the inline view shows the middle-size image.
 */
package com.gartavel.dancesquare.pages.feeddetail.view;

import android.os.Bundle;
import android.view.View;

import com.gartavel.dancesquare.pages.imageGallery.ImageGalleryActivity;
import com.gartavel.global.model.FeedImage;
import com.gartavel.global.util.IntentUtils;

import java.util.ArrayList;
import java.util.Arrays;

class FeedImageClickListener implements View.OnClickListener {

    final FeedImage image;

    final FeedDetailView detailView;

    FeedImageClickListener(FeedDetailView detailView, FeedImage image) {
        this.detailView = detailView;
        this.image = image;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        // The Arrays.asList result is copied into an ArrayList because putStringArrayList takes
        // only an ArrayList.
        bundle.putStringArrayList("filePaths", new ArrayList(Arrays.asList(image.getSrc())));
        IntentUtils.startActivity(detailView.getContext(), ImageGalleryActivity.class, bundle);
    }
}
