/*
 * Click listener for the bottom bar's delete button. When at least one item is selected, it opens
 * a ConfirmDeleteDialog that does not close on an outside touch. The dialog's buttons get
 * DeleteConfirmListener and DeleteCancelListener, which reach the activity through this listener.
 */
package com.gartavel.usercenter.pages.myVideo;

import android.view.View;

import com.gartavel.usercenter.pages.myVideo.deletedialog.ConfirmDeleteDialog;

class EditButtonListener implements View.OnClickListener{
    final MyVideoActivity activity;
	EditButtonListener(MyVideoActivity activity){
		this.activity=activity;
		
	}
	@Override
	public void onClick(View v) {
		if (activity.adapter.getSelectedCount()==0) {
			return;
		}
		
		ConfirmDeleteDialog dialog = new ConfirmDeleteDialog(activity);
		dialog.setCanceledOnTouchOutside(false);
		
		dialog.confirmButton.setOnClickListener(new DeleteConfirmListener(this, dialog));
		dialog.cancelButton.setOnClickListener(new DeleteCancelListener(this, dialog));
		dialog.show();
		
	}
}
