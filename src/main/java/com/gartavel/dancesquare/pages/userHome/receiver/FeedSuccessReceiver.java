/*
 * Refreshes the given pull-to-refresh list when a broadcast reports that a feed was sent.
 */
package com.gartavel.dancesquare.pages.userHome.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gartavel.global.components.pullToRefresh.PullToRefreshListView;

public class FeedSuccessReceiver extends BroadcastReceiver {

    PullToRefreshListView listView;

    public FeedSuccessReceiver(PullToRefreshListView listView) {

        this.listView = listView;
    }

    @Override
    public void onReceive(Context context,
                          Intent intent) {

        boolean success = intent.getBooleanExtra("feedsendsuccess", false);
        long timestamp = intent.getLongExtra("feed", -1);
        // A true flag or a positive timestamp is enough; missing extras default to false and -1,
        // so an intent without them does nothing.
        if (success || timestamp > 0) {
            listView.refresh();
        }
    }
}
