/*
 * Caches a row's child views, so ContactAdapter looks them up once per inflated row instead of on
 * every bind.
 */
package com.gartavel.usercenter.pages.addContact.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.gartavel.global.view.CustomImageView;

class ItemHolder {
	CustomImageView avatarView;
	ImageView levelIcon;
	TextView nameView;
	TextView teamView;
	TextView cityView;
}
