/*
 * Caches a comment row's child views in the row's tag, so getView avoids repeating findViewById
 * lookups.
 */
package com.gartavel.main.pages.videoDetail.model;

import android.widget.TextView;

import com.gartavel.global.view.CustomImageView;

/**
 * 评论列表holder
 */
public class CommentViewHolder {
    public CustomImageView avatar;

    public TextView userName;

    public TextView time;

    public TextView content;

    public TextView firstLabel;
}
