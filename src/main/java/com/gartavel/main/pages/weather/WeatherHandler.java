/*
 * Runs refresh messages for WeatherActivity on the main looper. It holds the activity weakly, so
 * queued messages do not keep a destroyed activity alive; after collection they are dropped.
 */
package com.gartavel.main.pages.weather;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeatherHandler extends Handler {
	static final  int REFRESH_WEATHER=1;

	private WeakReference activityRef;

	public WeatherHandler(WeatherActivity activity) {
		this.activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg)
	{
		WeatherActivity activity = (WeatherActivity) this.activityRef.get();
		if (activity != null){
			activity.requestWeather(activity.location, activity.cityName);
		}
	}
}
