/*
 * Click handler for the profile header's send button. It starts FeedSendActivity from the list
 * view's context, passing no extras.
 */
package com.gartavel.dancesquare.view;

import android.view.View;

import com.gartavel.dancesquare.pages.feedsend.FeedSendActivity;
import com.gartavel.global.util.IntentUtils;

class FeedSendClickListener implements android.view.View.OnClickListener {
	final UserHomeListView list;

	FeedSendClickListener(UserHomeListView list) {
		this.list = list;
	}

	public void onClick(View v) {
		IntentUtils.startActivity(list.getContext(), FeedSendActivity.class);
	}
}
