/*
 * Forwards each state change reported by the profile's LoadingView to the activity's showState;
 * onCreate registers it.
 */
package com.gartavel.dancesquare.pages.userProfile;

import com.gartavel.global.view.ViewState;
import com.gartavel.global.view.ViewStateCallback;

class StatusChangedListener implements ViewStateCallback{
	private final UserProfileActivity activity;

	StatusChangedListener(UserProfileActivity activity) {
		this.activity= activity;
	}

	@Override
	public void onStateChanged(ViewState state) {
		activity.showState(state);
	}
}
