/*
 * Caches a row's widgets and entry; comment rows fill commentItem and detail, while like rows fill
 * replyItem.
 */
package com.gartavel.dancesquare.pages.feeddetail;

import android.widget.ImageView;
import android.widget.TextView;

class FeedDetailViewHolder {
    com.gartavel.global.model.FeedLike replyItem;
    com.gartavel.global.model.FeedComment commentItem;

    ImageView image;
    TextView title;
    TextView subtitle;
    TextView detail;
}
