/*
 * On a long press, shows a confirm dialog that touching outside does not close and, on confirm,
 * deletes the pressed conversation through DeleteConversationListener.
 */
package com.gartavel.usercenter.pages.message;

import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMConversation;
import com.gartavel.usercenter.pages.message.dialog.ConfirmDialog;

/**
 *
 * 聊天界面的ListItem的长按监听器
 *
 */
class ConversationLongClickListener implements AdapterView.OnItemLongClickListener {

    final MessageActivity activity;

	ConversationLongClickListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {

		ConfirmDialog confirmDialog = new ConfirmDialog(activity);
		confirmDialog.setCanceledOnTouchOutside(false);

		EMConversation conversation = (EMConversation) parent.getAdapter().getItem(position);
		confirmDialog.setConfirmListener(new DeleteConversationListener(this,conversation,confirmDialog));
		confirmDialog.show();

		// Returning true consumes the long press so the item click listener does not also fire.
		return true;
	}

}
