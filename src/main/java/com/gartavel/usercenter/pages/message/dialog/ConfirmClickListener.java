/*
 * Handles the ConfirmDialog confirm button: it calls the dialog's confirm callback when one is
 * set, then always dismisses the dialog.
 */
package com.gartavel.usercenter.pages.message.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener{

	final ConfirmDialog dialog;
	ConfirmClickListener(ConfirmDialog dialog){
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		if (dialog.confirmListener != null) {
			dialog.confirmListener.onConfirm(v);
		}
		dialog.dismiss();
	}
}
