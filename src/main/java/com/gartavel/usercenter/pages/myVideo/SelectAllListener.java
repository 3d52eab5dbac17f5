/*
 * Toggles select-all based on the button's own label. "全选" switches the label to "反选" and puts the
 * adapter in DELTEALL. Any other label clears the adapter's selection and resets it.
 */
package com.gartavel.usercenter.pages.myVideo;

import android.view.View;

import com.gartavel.usercenter.pages.myVideo.adapter.SelectMode;

class SelectAllListener implements View.OnClickListener{

	final MyVideoActivity activity;
	SelectAllListener(MyVideoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.selectAllButton.getText().equals("全选")) {
			activity.selectAllButton.setText("反选");
			activity.adapter.setSelectMode(SelectMode.DELTEALL);
		} else {
			activity.adapter.clearSelection();
			activity.resetSelection();
		}
	}
}
