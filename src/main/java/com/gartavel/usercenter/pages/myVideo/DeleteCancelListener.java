/*
 * Closes the delete confirmation dialog without deleting anything. The activity stays in edit mode
 * and its selection is left as it was.
 */
package com.gartavel.usercenter.pages.myVideo;

import android.view.View;

import com.gartavel.usercenter.pages.myVideo.deletedialog.ConfirmDeleteDialog;

class DeleteCancelListener implements View.OnClickListener{

	final EditButtonListener editListener;
	final ConfirmDeleteDialog dialog;
	DeleteCancelListener(EditButtonListener editListener,
			ConfirmDeleteDialog dialog){
		this.editListener=editListener;
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
