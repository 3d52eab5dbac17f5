/*
 * Requests the next page of the current keyword when the list footer auto-loads, in quiet mode
 * with no dialog. The page it reads was already advanced when the previous full page arrived.
 */
package com.gartavel.usercenter.pages.addContact;

import com.gartavel.global.components.pullToRefresh.OnLoadMoreListener;

class LoadMoreListener implements
		OnLoadMoreListener {

	private final AddContactActivity activity;

	LoadMoreListener(AddContactActivity addContactActivity) {
		this.activity = addContactActivity;
	}

	@Override
	public void onLoadMore() {
		activity.requestSearch(activity.keyword, activity.page, SearchMode.UPLOADRESULT.ordinal());
	}
}
