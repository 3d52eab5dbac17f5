/*
 * Toggles select-all: the clicked button's Boolean tag records whether everything is selected, and
 * each click flips it, relabels the button, stores the adapter's new selection set and enables or
 * disables the other button.
 */
package com.gartavel.global.components.downloads.pages;

import android.view.View;
import android.widget.Button;

import com.gartavel.global.util.Logger;

class SelectAllToggleListener implements View.OnClickListener {

	final VideoDownloadListActivity activity;
	final Button button;

	SelectAllToggleListener(VideoDownloadListActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		Button self = (Button) v;
		// The tag must hold a Boolean before the first click, since a null tag fails when unboxed.
		boolean allSelected = (Boolean) self.getTag();
		if (allSelected) {
            self.setText("全选");
            button.setPressed(false);
			button.setEnabled(false);
		} else {
            self.setText("反选");
            button.setPressed(true);
            button.setEnabled(true);
		}

		activity.selectedIds = activity.adapter.selectAll(!allSelected);

		activity.adapter.notifyDataSetChanged();
		Logger.debug("当前选中项：" + activity.selectedIds.toString());

		v.setTag(!allSelected);
	}
}
