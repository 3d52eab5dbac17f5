package com.gartavel.main.pages.main.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavel.global.model.Feed;
import com.gartavel.global.view.CustomImageView;

/**
 * Views of one feed row and the feed it shows, kept as the row's tag by FeedListAdapter.
 */
public class FeedViewHolder {

    public Feed feed;

    public TextView contentText;

    public TextView commentCountText;

    public TextView likeCountText;

    public TextView nickNameText;

    public TextView timeText;

    public TextView likeLabel;

    public CustomImageView avatar;

    public ImageView commentIcon;

    public ImageView likeIcon;

    public ImageView topIcon;

    public LinearLayout commentGroup;

    public LinearLayout likeGroup;
}
