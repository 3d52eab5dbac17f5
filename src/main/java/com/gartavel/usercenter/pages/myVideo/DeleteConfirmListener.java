/*
 * Runs the deletion once the user confirms in ConfirmDeleteDialog. It leaves edit mode by removing
 * the bottom bar and list padding, dismisses the dialog, has the adapter delete its selected items
 * for the current tab, then shows a toast and resets the selection.
 */
package com.gartavel.usercenter.pages.myVideo;

import android.view.View;

import com.gartavel.global.util.ToastUtil;
import com.gartavel.usercenter.pages.myVideo.deletedialog.ConfirmDeleteDialog;

class DeleteConfirmListener implements View.OnClickListener{

	final EditButtonListener editListener;
	final ConfirmDeleteDialog dialog;
	DeleteConfirmListener(EditButtonListener editListener,
			ConfirmDeleteDialog dialog){
		this.editListener=editListener;
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		editListener.activity.resetEditButton();
		editListener.activity.listParent.removeView(editListener.activity.bottomBar);
		editListener.activity.listView.setPadding(0, 0, 0, 0);
		dialog.dismiss();
		
		editListener.activity.adapter.deleteSelected(editListener.activity.currentTab);
		editListener.activity.editMode = false;
		ToastUtil.showToast(editListener.activity, "删除成功!");
		editListener.activity.resetSelection();
		// This second reset runs after the deletion, so resetEditButton sees the new adapter count
		// and shows the empty message if no items remain.
		editListener.activity.resetEditButton();
	}
}
