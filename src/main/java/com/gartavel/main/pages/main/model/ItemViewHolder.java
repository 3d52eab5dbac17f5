/*
 * Public-field holder that caches an icon, a name view and an info text view, plus a tag.
 */
package com.gartavel.main.pages.main.model;

import android.widget.ImageView;
import android.widget.TextView;

public class ItemViewHolder {

    public String tag;

    public ImageView icon;

    public TextView nameView;

    public TextView infoView;
}
