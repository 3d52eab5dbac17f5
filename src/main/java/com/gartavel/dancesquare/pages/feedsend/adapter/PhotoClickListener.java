/*
 * Forwards a tap on a pager image to the default EventBus as an ImageClickEvent, carrying the
 * view's path and the index the view had when PhotoPagerAdapter built it.
 */
package com.gartavel.dancesquare.pages.feedsend.adapter;

import android.view.View;

import de.greenrobot.event.EventBus;

class PhotoClickListener implements View.OnClickListener {

    final PhotoPagerAdapter adapter;
    final int position;
    final String path;

    PhotoClickListener(PhotoPagerAdapter adapter, int position, String path) {
        this.adapter = adapter;
        this.position = position;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new ImageClickEvent(this.position, this.path));
    }
}
