/*
 * Closes the profile screen from the action bar's right action, discarding the whole history of
 * visited profiles instead of stepping back.
 */
package com.gartavel.dancesquare.pages.userProfile;

import android.view.View;

import com.gartavel.global.view.RightActionListener;

class CloseActionListener implements
		RightActionListener {
	final UserProfileActivity activity;

	CloseActionListener(UserProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.clearHistoryAndFinish();
	}
}
