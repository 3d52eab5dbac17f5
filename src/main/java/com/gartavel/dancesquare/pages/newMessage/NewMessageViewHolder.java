/*
 * Holds one row's child views plus the notice last bound to it; the adapter fills it and the
 * activity reads feedItem on click.
 */
package com.gartavel.dancesquare.pages.newMessage;

import android.widget.ImageView;
import android.widget.TextView;

import com.gartavel.global.model.MessageNotice;

class NewMessageViewHolder {
    ImageView avatarView;
    TextView nameText;
    TextView commentText;
    TextView contentText;
    TextView timeText;
    ImageView pictureView;
    ImageView commentIcon;
    MessageNotice feedItem;

    final NewMessageActivity activity;

    NewMessageViewHolder(NewMessageActivity activity) {
        this.activity = activity;
    }
}
