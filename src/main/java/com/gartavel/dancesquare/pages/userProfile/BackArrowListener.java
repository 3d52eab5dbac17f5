/*
 * Handles the action bar back arrow: with more than one id in the profile history it steps back to
 * the previous user, otherwise it clears the history and closes the screen.
 */
package com.gartavel.dancesquare.pages.userProfile;

import android.view.View;

import com.gartavel.global.view.ActionBarListener;

class BackArrowListener implements ActionBarListener {
	final UserProfileActivity activity;
	BackArrowListener(UserProfileActivity activity){
		this.activity =activity;
	}
	@Override
	public void onBackArrowClicked(View view) {
		if(activity.userIdHistory.size()>1){
			activity.showPreviousUser();
		}else{
			activity.clearHistoryAndFinish();
		}
	}
	
}
