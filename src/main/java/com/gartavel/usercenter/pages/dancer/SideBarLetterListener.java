/*
 * Side bar handler that scrolls the contact list to the first contact for the touched letter.
 */
package com.gartavel.usercenter.pages.dancer;

import com.gartavel.main.pages.weather.view.SearchListener;

class SideBarLetterListener implements SearchListener {
    final DancersActivity activity;

    SideBarLetterListener(DancersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQuery(String key) {
        int position = activity.adapter.getPositionForSection(key.charAt(0));
        // -1 means there is no contact for that letter, so the list does not move.
        if (position != -1) {
            // List positions count the list headers first.
            activity.listView.setSelection(position + activity.listView.getHeaderViewsCount());
        }
    }
}
