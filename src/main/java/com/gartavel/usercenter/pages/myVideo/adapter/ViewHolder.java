/*
 * Caches one row's child views, found once when the row is inflated, plus the VideoItem last bound
 * to it, which ThumbnailListener compares to discard late images.
 */
package com.gartavel.usercenter.pages.myVideo.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavel.usercenter.pages.myVideo.model.VideoItem;

class ViewHolder
{
    ImageView checkBox;
    VideoItem item;
    ImageView thumbnail;
    TextView uploadTime;
    TextView nameText;
    LinearLayout watchedLayout;
    LinearLayout contentLayout;
    TextView watchedText;
    final VideoAdapter adapter;

    ViewHolder(VideoAdapter adapter)
    {
        this.adapter = adapter;
    }
}
