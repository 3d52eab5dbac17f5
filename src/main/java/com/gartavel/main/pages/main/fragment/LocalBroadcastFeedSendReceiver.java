/*
 * Starts a pull refresh on the fragment's list when a local feed-send broadcast carries
 * feedsendsuccess set to true.
 */
package com.gartavel.main.pages.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocalBroadcastFeedSendReceiver extends BroadcastReceiver {
	
	final DanceHomeFragment fragment;
	
	public LocalBroadcastFeedSendReceiver(DanceHomeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		if(intent.getBooleanExtra("feedsendsuccess", false)) {
			fragment.listView.refresh();
		}
	}
}
