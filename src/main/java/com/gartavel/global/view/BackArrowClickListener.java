/*
 * Click handler for the action bar's back area; it forwards to the ActionBarView's current
 * listener and does nothing when none is set.
 */
package com.gartavel.global.view;

import android.view.View;

class BackArrowClickListener implements View.OnClickListener {

	final ActionBarView actionBarView;

	BackArrowClickListener(ActionBarView actionBarView) {
		this.actionBarView = actionBarView;
	}

	@Override
	public void onClick(View v) {
		if (actionBarView.actionBarListener != null) {
			actionBarView.actionBarListener.onBackArrowClicked(v);
		}
	}

}
