/*
 * Starts a new search from the typed text. Blank input only shows a hint toast. Otherwise page
 * goes back to 1, and the old rows are cleared and hidden. Then either a toast is shown, when the
 * keyword equals the session's own mobile number, or the first-page request is sent.
 */
package com.gartavel.usercenter.pages.addContact;

import android.text.TextUtils;
import android.view.View;

import com.gartavel.R;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.ToastUtil;

class SearchClickListener implements View.OnClickListener {
	private final AddContactActivity activity;

	SearchClickListener(AddContactActivity addContactActivity) {
      this.activity = addContactActivity;
	}

	@Override
	public void onClick(View v) {
		activity.keyword = activity.searchInput.getText().toString().trim();
		if (TextUtils.isEmpty(activity.keyword)) {
			ToastUtil.show(activity, activity.getString(R.string.add_contact_select_hint));
		} else {
			activity.page = 1;
			activity.resultList.setVisibility(View.GONE);
			// adapter stays null until the first result set arrives, so before then there is
			// nothing to clear.
			if (activity.adapter != null) {
				activity.adapter.clearItems();
			}
			if (activity.keyword.equals(AppSession.getInstance().getMobile())) {
				ToastUtil.show(activity, activity.getString(R.string.add_contact_square_user_bar_header4));
			} else {
				activity.emptyView.setVisibility(View.GONE);
				activity.searchKeyword(activity.keyword, activity.page);
			}
		}
	}
}
