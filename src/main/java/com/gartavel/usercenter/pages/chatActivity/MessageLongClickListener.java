/*
 * Opens the context menu page for a long-pressed message and passes the type's ordinal and the row
 * position, so the result can be matched back to that message.
 */
package com.gartavel.usercenter.pages.chatActivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMMessage;
import com.gartavel.usercenter.pages.contextMenu.ContextMenu;

/**
 * 长按消息：打开上下文菜单，结果在ChatActivity.onActivityResult中处理。文件消息没有菜单。
 */
class MessageLongClickListener implements AdapterView.OnItemLongClickListener {

	final ChatActivity activity;

	MessageLongClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		if (activity.adapter.getItem(position).getType() == EMMessage.Type.FILE) {
			// Returning false leaves the long press unconsumed, so no menu opens.
			return false;
		}
		Intent intent = new Intent(activity, ContextMenu.class);
		// The ordinal depends on the order of EMMessage.Type's constants, so the menu must read it
		// against that same order.
		intent.putExtra("type", activity.adapter.getItem(position).getType().ordinal());
		intent.putExtra("position", position);
		activity.startActivityForResult(intent, ChatActivity.REQUEST_CODE_CONTEXT_MENU);
		return true;
	}
}
