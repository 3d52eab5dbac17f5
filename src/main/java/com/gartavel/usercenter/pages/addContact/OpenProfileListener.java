/*
 * Opens the tapped user's profile screen. It passes the item id under "user_id", and when
 * ContactAdapter is bound that id is the ContactUser's getId value.
 */
package com.gartavel.usercenter.pages.addContact;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gartavel.dancesquare.pages.userProfile.UserProfileActivity;
import com.gartavel.global.util.IntentUtils;

class OpenProfileListener implements AdapterView.OnItemClickListener {


	private final AddContactActivity activity;

	OpenProfileListener(AddContactActivity addContactActivity) {
		this.activity = addContactActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle landlord = new Bundle();
		// The id comes from the adapter currently attached to the list view, not from the
		// activity's adapter field.
		landlord.putLong("user_id", parent.getAdapter()
				.getItemId(position));
		IntentUtils.startActivity(activity, UserProfileActivity.class,
				landlord);
	}
}
