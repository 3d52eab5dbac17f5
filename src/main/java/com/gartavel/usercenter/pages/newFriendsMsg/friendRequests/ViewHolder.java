/*
 * Caches one list row's child views. getView fills it once per inflated row and keeps it as the
 * row view's tag for reuse.
 */
package com.gartavel.usercenter.pages.newFriendsMsg.friendRequests;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavel.global.view.CustomImageView;

class ViewHolder {
    CustomImageView avatar;
    TextView nameView;
    TextView infoView;
    LinearLayout panel;
    Button actionButton;
    LinearLayout row;
}
