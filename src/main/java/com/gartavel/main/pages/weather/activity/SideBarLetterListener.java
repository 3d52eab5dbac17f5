package com.gartavel.main.pages.weather.activity;

import com.gartavel.main.pages.weather.view.SearchListener;

class SideBarLetterListener implements SearchListener {
	final WeatherCityActivity activity;
	
	SideBarLetterListener(WeatherCityActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Jumps to the first city under the touched letter, using its char code as the section and
	 * stepping over the list header. A result of -1 means no such group, and the list stays where
	 * it is.
	 */
	public void onQuery(String letter) {
		int position = activity.adapter.getPositionForSection(letter.charAt(0));
		if (position != -1) {
			activity.cityList.setSelection(position + activity.cityList.getHeaderViewsCount());
		}
	}
}
