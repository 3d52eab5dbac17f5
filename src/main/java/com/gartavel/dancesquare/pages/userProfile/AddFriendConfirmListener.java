/*
 * Relays a confirmed add-friend dialog to the activity's addFriend, reaching the activity through
 * the click listener that created this one.
 */
package com.gartavel.dancesquare.pages.userProfile;

import android.view.View;

import com.gartavel.usercenter.pages.message.dialog.ConfirmListener;

class AddFriendConfirmListener implements ConfirmListener{
	final AddFriendClickListener listener;
	AddFriendConfirmListener(AddFriendClickListener listener){
		this.listener = listener;
	}
	@Override
	public void onConfirm(View view) {
		listener.activity.addFriend(view);
	}

}
