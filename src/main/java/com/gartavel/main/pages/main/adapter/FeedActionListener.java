/*
 * Callbacks that FeedListAdapter's click handlers use to report deletes and a row's two actions.
 */
package com.gartavel.main.pages.main.adapter;

import android.view.View;

public interface FeedActionListener {
    public void onDelete(long id);
    public void onPrimaryAction(View v, FeedViewHolder holder);
    public void onSecondaryAction(View v, FeedViewHolder holder);
}
