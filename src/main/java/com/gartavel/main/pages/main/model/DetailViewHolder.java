/*
 * Public-field holder that caches an item's icon and three text views, plus a tag string.
 */
package com.gartavel.main.pages.main.model;

import android.widget.ImageView;
import android.widget.TextView;

public class DetailViewHolder {

    public String tag;

    public ImageView icon;

    public TextView titleView;

    public TextView extraView;

    public TextView infoView;
}
