/*
 * Forwards taps on the image grid to the activity's onImageItemClick with the same arguments,
 * where the choice between preview and add is made.
 */
package com.gartavel.dancesquare.pages.feedsend;

import android.view.View;
import android.widget.AdapterView;

class ImageItemClickListener implements AdapterView.OnItemClickListener {

    final FeedSendActivity activity;

    ImageItemClickListener(FeedSendActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onImageItemClick(parent, view, position, id);
    }
}
