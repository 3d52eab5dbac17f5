package com.gartavel.main.pages.main.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageButton;

class SearchTextWatcher implements TextWatcher {
	final SearchNavView searchView;
	final ImageButton clearButton;

	SearchTextWatcher(SearchNavView searchView, ImageButton clearButton) {
		this.searchView = searchView;
		this.clearButton = clearButton;
	}

	/**
	 * Text in the field shows the clear button and makes the button search. An empty field hides
	 * the clear button and turns the button into cancel.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			clearButton.setVisibility(ImageButton.VISIBLE);
			searchView.showSearchButtonText();
		} else {
			clearButton.setVisibility(ImageButton.GONE);
			searchView.showCancelButtonText();
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	public void afterTextChanged(Editable s) {

	}
}
