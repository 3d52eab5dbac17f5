/*
 * Binds each message notice to a list row, keeping a view holder in the row's tag so child views
 * are looked up once per row. Depending on the notice type, a row shows either the comment text or
 * a comment icon. It shows either a picture or the feed text, depending on whether a small image
 * URL exists.
 */
package com.gartavel.dancesquare.pages.newMessage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.global.adapter.ItemAdapter;
import com.gartavel.global.model.FeedAction;
import com.gartavel.global.model.MessageNotice;
import com.gartavel.global.util.ImageUtil;
import com.gartavel.global.util.StringUtil;

import java.util.List;

class NewMessageAdapter extends ItemAdapter {

    /**
     * Kept only to hand to each new view holder.
     */
    final NewMessageActivity activity;

    public NewMessageAdapter(NewMessageActivity activity, Context context, List data) {
        super(context, R.layout.layout_new_message_list_item, data);
        this.activity = activity;
    }

    @Override
    protected void bindView(int position, View itemView, ViewGroup parent) {
        NewMessageViewHolder viewHolder;
        // A row without a tag is new, so its child views are found and stored once; recycled rows
        // reuse the stored holder.
        if (itemView.getTag() == null) {
            viewHolder = new NewMessageViewHolder(activity);
            viewHolder.avatarView = (ImageView) itemView.findViewById(R.id.new_message_item_avatar_id);
            viewHolder.commentIcon = (ImageView) itemView.findViewById(R.id.new_message_item_comment_icon_id);
            viewHolder.pictureView = (ImageView) itemView.findViewById(R.id.new_message_item_picture_id);
            viewHolder.contentText = (TextView) itemView.findViewById(R.id.new_message_item_context_id);
            viewHolder.commentText = (TextView) itemView.findViewById(R.id.new_message_item_comment_id);
            viewHolder.nameText = (TextView) itemView.findViewById(R.id.new_message_item_name_id);
            viewHolder.timeText = (TextView) itemView.findViewById(R.id.new_message_item_time_id);
        } else {
            viewHolder = (NewMessageViewHolder) itemView.getTag();
        }

        MessageNotice item = (MessageNotice) getEntry(position);
        // Stored so that a click on this row can read the notice's feed id.
        viewHolder.feedItem = item;
        if (StringUtil.isNotEmpty(item.getHeadPic())) {
            // The tag keeps a late reply for the row's earlier notice out of it.
            viewHolder.avatarView.setTag(item.getHeadPic());
            ImageUtil.loadAvatar(viewHolder.avatarView, item.getHeadPic());
        } else {
            // With no avatar URL, the default avatar is chosen from the notice's gender value.
            ImageUtil.loadDefaultAvatar(viewHolder.avatarView, item.getGendar());
        }

        // Only notices whose type equals the ordinal of the Comment action show their comment
        // text; every other type shows the icon instead.
        if (item.getType() == FeedAction.Comment.ordinal()) {
            viewHolder.commentIcon.setVisibility(View.GONE);
            viewHolder.commentText.setVisibility(View.VISIBLE);
            viewHolder.commentText.setText(item.getCommentContent());
        } else {
            viewHolder.commentIcon.setVisibility(View.VISIBLE);
            viewHolder.commentText.setVisibility(View.GONE);
        }

        // An empty small URL shows the feed text; otherwise the picture takes its place.
        if (StringUtil.isEmpty(item.getSmallUrl())) {
            viewHolder.pictureView.setVisibility(View.GONE);
            viewHolder.contentText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.contentText.setVisibility(View.GONE);
            viewHolder.pictureView.setVisibility(View.VISIBLE);
            if (StringUtil.isNotEmpty(item.getSmallUrl())) {
                ImageUtil.loadImage(viewHolder.pictureView, item.getSmallUrl());
            }
        }

        viewHolder.nameText.setText(item.getUserName());
        viewHolder.contentText.setText(item.getFeedContent());
        viewHolder.timeText.setText(item.getTimeStr());

        // Attaching the holder last lets later binds of this row, and clicks on it, find the
        // holder.
        itemView.setTag(viewHolder);
    }
}
