/*
 * Keeps the search and clear buttons in step with the input field on every edit callback.
 */
package com.gartavel.usercenter.pages.addContact;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
	private final AddContactActivity activity;

	SearchTextWatcher(AddContactActivity addContactActivity) {
		this.activity = addContactActivity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// This callback receives the text as it was before the edit, so it reflects the old state.
		// The two callbacks that follow apply the new one.
		activity.updateSearchState(s);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		activity.updateSearchState(s);
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.updateSearchState(s);
	}
}
