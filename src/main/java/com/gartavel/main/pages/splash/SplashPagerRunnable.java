/*
 * SplashActivity posts this 500 ms after showing the intro layout. When it runs, it shows the
 * pager, fades it in from transparent over 1100 ms, and attaches an adapter over the fragment list
 * using the activity's support fragment manager.
 */
package com.gartavel.main.pages.splash;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

class SplashPagerRunnable implements Runnable{
	final ViewPager pager;
	final List fragments;
	final SplashActivity activity;
	SplashPagerRunnable(SplashActivity activity, ViewPager pager, List fragments){
		this.activity = activity;
		this.pager = pager;
		this.fragments = fragments;
	}
	@Override
	public void run() {
		pager.setVisibility(View.VISIBLE);
		pager.setAnimation(activity.createFadeIn(1100));
		SplashPagerAdapter adapter = new SplashPagerAdapter(this,activity.getSupportFragmentManager());
		pager.setAdapter(adapter);
	}
}
