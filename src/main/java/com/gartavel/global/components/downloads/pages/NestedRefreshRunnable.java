/*
 * UI-thread half of ActivityRefreshRunnable: reaches the activity through its parent and calls
 * refreshOnVisible.
 */
package com.gartavel.global.components.downloads.pages;

class NestedRefreshRunnable implements Runnable {

	final ActivityRefreshRunnable parent;

	NestedRefreshRunnable(ActivityRefreshRunnable runnable) {
		parent = runnable;
	}

	@Override
	public void run() {
		parent.activity.refreshOnVisible();
	}
}
