/*
 * One-shot countdown that calls the activity's initData when it finishes; its ticks do nothing, so
 * it acts only as a delay.
 */
package com.gartavel.main.pages.weather.activity;

import android.os.CountDownTimer;

class InitTimer extends CountDownTimer {
	
	final WeatherCityActivity activity;
	
	InitTimer(WeatherCityActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.initData();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		
	}
	
}
