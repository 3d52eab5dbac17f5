package com.gartavel.main.pages.weather.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;

import com.gartavel.R;

class SearchTextWatcher implements TextWatcher {
	final WeatherCityActivity activity;
	final ImageButton clearButton;
	
	SearchTextWatcher(WeatherCityActivity activity, ImageButton clearButton) {
		this.activity = activity;
		this.clearButton = clearButton;
	}
	
	/**
	 * Non-empty text removes the list header and hides the floating header. Empty text adds the
	 * list header back and shows the floating header again. The list is then filtered with the
	 * current text.
	 */
	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
		if (s.length() > 0) {
			activity.floatingHeader.setVisibility(View.GONE);
			clearButton.setVisibility(ImageButton.VISIBLE);
			activity.cityList.removeHeaderView(activity.headerView);
		} else {
			activity.floatingHeader.setVisibility(View.VISIBLE);
			clearButton.setVisibility(ImageButton.GONE);
			activity.cityList.addHeaderView(activity.headerView);
		}
		activity.filterCities(s.toString());

	}

	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {

	}

	/**
	 * While text is present, the side bar and the magnifier icon are hidden. Both come back when
	 * the text is empty.
	 */
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			activity.searchInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			activity.sideBar.setVisibility(View.GONE);
		} else {
			activity.sideBar.setVisibility(View.VISIBLE);
			activity.searchInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.contact_search_magnifying_icon, 0, 0, 0);
		}
	}
}
