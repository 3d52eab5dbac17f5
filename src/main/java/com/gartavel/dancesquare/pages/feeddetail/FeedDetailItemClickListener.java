/*
 * Routes a list row tap to FeedDetailActivity.openUserPage, passing the position, the row id and
 * the FeedDetailViewHolder that the adapters stored as the row's tag.
 */
package com.gartavel.dancesquare.pages.feeddetail;

import android.view.View;
import android.widget.AdapterView;

class FeedDetailItemClickListener implements AdapterView.OnItemClickListener {
    final FeedDetailActivity activity;

    FeedDetailItemClickListener(FeedDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        FeedDetailViewHolder holder = (FeedDetailViewHolder) view.getTag();
        activity.openUserPage(position, id, holder);
    }
}
