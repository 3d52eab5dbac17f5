/*
 * Search icon click handler: it replaces the fragment's searchEvent with a new search-home event
 * carrying an empty word, and posts that event on the default EventBus for a subscriber to act on.
 */
package com.gartavel.main.pages.main.fragment;

import android.view.View;

import com.gartavel.global.event.PageShowEvent;
import com.gartavel.main.pages.main.navigation.PageTarget;

import de.greenrobot.event.EventBus;

class VideoHomeSearchClickListener implements View.OnClickListener {
    final VideoHomeFragment fragment;

    VideoHomeSearchClickListener(VideoHomeFragment videoHomeFragment) {
        fragment = videoHomeFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.searchEvent = new PageShowEvent(PageTarget.SearchHome, "");
        EventBus.getDefault().post(fragment.searchEvent);
    }
}
