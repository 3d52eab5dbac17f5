/*
 * Passes the tapped row's position to the picker activity, which reads the contact at that
 * position from its adapter and returns it.
 */
package com.gartavel.usercenter.pages.pickContactNoCheckBox;

import android.view.View;
import android.widget.AdapterView;

class ContactClickListener implements AdapterView.OnItemClickListener {

	final PickContactNoCheckboxActivity activity;

	ContactClickListener(PickContactNoCheckboxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.onContactSelected(position);
	}
}
