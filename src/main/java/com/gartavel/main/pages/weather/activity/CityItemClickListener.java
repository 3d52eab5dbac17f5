package com.gartavel.main.pages.weather.activity;

import android.view.View;
import android.widget.AdapterView;

import com.gartavel.main.pages.weather.model.WeatherCity;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	final WeatherCityActivity activity;
	
	CityItemClickListener(WeatherCityActivity activity) {
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is read through the parent's adapter, which already offsets positions for the
		// header view; the header row itself has no city.
		WeatherCity city = (WeatherCity)parent.getAdapter().getItem(position);
		if (city != null) {
			activity.finishWithResult(city.getLocation(), city.getName());
		}
	}
}
