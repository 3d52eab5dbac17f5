/*
 * Drives the pinned letter header of the city list from scroll events, reading and writing the
 * activity's package-private views and its lastFirstVisible field. Letter groups are looked up
 * through the activity's own SectionIndexer methods.
 */
package com.gartavel.main.pages.weather.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.gartavel.main.pages.weather.model.WeatherCity;

class PinnedScrollListener implements AbsListView.OnScrollListener {
	final WeatherCityActivity activity;
	
	PinnedScrollListener(WeatherCityActivity activity) {
		this.activity = activity;
	}
	
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	/**
	 * Keeps the floating letter header matched to the first visible row. As the next section's
	 * first row nears the top, the header is pushed up. List positions, less the header row, are
	 * used as indices into the full cities list.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Clamping at 0 makes a visible header row count as the first city; with one header, list
		// position 5 becomes city index 4.
		firstVisibleItem = Math.max(0, firstVisibleItem - activity.cityList.getHeaderViewsCount());
		int section = activity.getSectionForPosition(firstVisibleItem);
		int nextSection = activity.getSectionForPosition(firstVisibleItem + 1);
		int nextSecPosition = activity.getPositionForSection(+nextSection);
		// Resetting the margin and the label only when the first row changes avoids a layout pass
		// on every pixel of scroll.
		if (firstVisibleItem != activity.lastFirstVisible) {
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)activity.floatingHeader.getLayoutParams();
			params.topMargin = 0;
			activity.floatingHeader.setLayoutParams(params);
			activity.floatingLetterView.setText(((WeatherCity)activity.cities.get(activity.getPositionForSection(section))).getSortLetters());
		}
		// The next row starts a new group, so the first visible row is the last of its group and
		// the header has to slide up with it.
		if (nextSecPosition == firstVisibleItem + 1) {
			View childView = view.getChildAt(0);
			if (childView != null) {
				int titleHeight = activity.floatingHeader.getHeight();
				int bottom = childView.getBottom();
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)activity.floatingHeader.getLayoutParams();
				// Example: header height 40 and row bottom 25 give topMargin -15, which moves the
				// header up 15 pixels as the next letter's row arrives.
				if (bottom < titleHeight) {
					float pushedDistance = bottom - titleHeight;
					params.topMargin = (int)pushedDistance;
					activity.floatingHeader.setLayoutParams(params);
				} else {
					if (params.topMargin != 0) {
						params.topMargin = 0;
						activity.floatingHeader.setLayoutParams(params);
					}
				}
			}
		}
		activity.lastFirstVisible = firstVisibleItem;
	}
}
