/*
 * Background job that writes one page of feed items into the local cache, keyed by the dance home
 * tag, the "/feed/list.do" path and the category id.
 */
package com.gartavel.main.pages.main.fragment;

import java.util.HashMap;

import org.json.JSONArray;

import com.gartavel.global.database.DatabaseManager;

class DanceHomeFeedTask implements  Runnable {

    final DanceHomeFragment fragment;
    final int pageIndex;
    final int pageCount;
    final long categoryId;
    final JSONArray items;
    final HashMap extraParams;

    DanceHomeFeedTask(DanceHomeFragment danceHomeFragment, int index, int count, long category, JSONArray feedItems, HashMap params) {
        fragment = danceHomeFragment;
        pageIndex = index;
        pageCount = count;
        categoryId = category;
        items = feedItems;
        extraParams = params;
    }

    @Override
    public void run() {
        // When the two page numbers are equal, the stored list is replaced with these items;
        // otherwise the items are merged in with the extra parameters. For example, index 2 of
        // count 3 merges.
        if (pageIndex == pageCount) {
            DatabaseManager.getInstance().getCacheRepository().replaceFeedList(DanceHomeFragment.TAG, "/feed/list.do", categoryId, items);
        } else {
            DatabaseManager.getInstance().getCacheRepository().mergeFeedList(DanceHomeFragment.TAG, "/feed/list.do", categoryId, items, extraParams);
        }
    }
}
