/*
 * Relays a confirmed remove-friend dialog to the activity's removeFriend, reaching the activity
 * through the click listener that created this one.
 */
package com.gartavel.dancesquare.pages.userProfile;

import android.view.View;

import com.gartavel.usercenter.pages.message.dialog.ConfirmListener;

class RemoveFriendConfirmListener implements ConfirmListener{
	final RemoveFriendClickListener listener;
	RemoveFriendConfirmListener(RemoveFriendClickListener listener){
		this.listener = listener;
	}
	@Override
	public void onConfirm(View view) {
		listener.activity.removeFriend(view);
	}
	
}
