/*
 * Holds a row's child views as looked up by DownloadListAdapter.bindView, along with the Moment
 * bound to that row and the adapter that created the holder.
 */
package com.gartavel.global.components.downloads.pages;

import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.gartavel.global.model.Moment;

/**
 * 视图持有者
 */
public class ViewHolder {
    final DownloadListAdapter adapter;
    CheckBox checkBox;
    NetworkImageView thumbnail;
    TextView titleView;
    TextView sizeView;
    TextView statusView;
    ProgressBar progressBar;
    TextView errorView;
    Moment task;
    RelativeLayout container;

    public ViewHolder(DownloadListAdapter adapter) {
        this.adapter = adapter;
    }
}
