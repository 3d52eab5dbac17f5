/*
 * Handles the ConfirmDialog cancel button: it calls the dialog's cancel callback when one is set,
 * then always dismisses the dialog.
 */
package com.gartavel.usercenter.pages.message.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener{

	final ConfirmDialog dialog;
	CancelClickListener(ConfirmDialog dialog){
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		if (dialog.cancelListener != null) {
			dialog.cancelListener.onCancel(v);
		}
		dialog.dismiss();
	}
}
