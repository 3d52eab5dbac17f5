/*
 * Handles the search clear button: unless the window's soft input mode equals the hidden state, it
 * hides the keyboard from the focused view, if there is one. Then it empties the search text,
 * which fires the box's text watchers, and shows the side bar again.
 */
package com.gartavel.main.pages.weather.activity;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

class ClearClickListener implements View.OnClickListener {
	final WeatherCityActivity activity;
	
	ClearClickListener(WeatherCityActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (activity.getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		activity.searchInput.getText().clear();
		activity.sideBar.setVisibility(View.VISIBLE);
	}
}
