/*
 * Caches the child views of one conversation list row, so a recycled row can be bound again
 * without looking them up.
 */
package com.gartavel.usercenter.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartavel.global.view.CustomImageView;

class ConversationViewHolder {
    TextView name;
    TextView unread;
    TextView lastMessage;
    TextView time;
    CustomImageView avatar;
    View sendFailIcon;
    RelativeLayout container;
}
