/*
 * Serves the intro fragments to the ViewPager by reading the list held by the SplashPagerRunnable
 * that built it. Each position is a direct list index, and the count is the list size.
 */
package com.gartavel.main.pages.splash;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class SplashPagerAdapter extends FragmentPagerAdapter{
	final SplashPagerRunnable pagerRunnable;
	SplashPagerAdapter(SplashPagerRunnable pagerRunnable, FragmentManager fm){
		super(fm);
		this.pagerRunnable = pagerRunnable;
	}
	@Override
	public Fragment getItem(int position) {
		return (Fragment) pagerRunnable.fragments.get(position);
	}
	@Override
	public int getCount() {
		return pagerRunnable.fragments.size();
	}

}
