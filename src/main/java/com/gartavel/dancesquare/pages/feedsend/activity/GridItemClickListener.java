/*
 * Reacts to a tap on a grid cell only by having the photo adapter redraw its cells; the tapped
 * position and id are not used here.
 */
package com.gartavel.dancesquare.pages.feedsend.activity;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final ImageGridActivity activity;

    GridItemClickListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.photoSelectAdapter.notifyDataSetChanged();
    }
}
