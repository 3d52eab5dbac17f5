/*
 * Caches one contact row's child views in the row's tag, so ContactAdapter.getView can skip
 * repeated lookups.
 */
package com.gartavel.usercenter.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavel.global.view.CustomImageView;

class ContactViewHolder {
    CustomImageView avatar;
    TextView name;
    TextView letter;
    LinearLayout container;
}
