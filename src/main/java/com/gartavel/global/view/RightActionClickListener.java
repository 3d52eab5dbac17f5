/*
 * Click handler for the action bar's right area; it forwards to the ActionBarView's current
 * right-action listener when one is set.
 */
package com.gartavel.global.view;

import android.view.View;

class RightActionClickListener implements View.OnClickListener {

	final ActionBarView actionBarView;

	RightActionClickListener(ActionBarView actionBarView) {
		this.actionBarView = actionBarView;
	}

	@Override
	public void onClick(View v) {
		if (actionBarView.rightActionListener != null) {
			actionBarView.rightActionListener.onClick(v);
		}
	}

}
