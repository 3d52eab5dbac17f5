/*
 * Runs when the delete dialog is confirmed: removes the conversation from the chat SDK and the
 * invite records stored under its username, drops it from the activity's adapter, closes the
 * dialog, and switches to the empty view once no conversations remain.
 */
package com.gartavel.usercenter.pages.message;

import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.usercenter.pages.message.dialog.ConfirmDialog;
import com.gartavel.usercenter.pages.message.dialog.ConfirmListener;

class DeleteConversationListener implements  ConfirmListener{

    final EMConversation conversation;
    final ConfirmDialog dialog;
    /**
     * Gives access to the MessageActivity whose adapter, list and empty view are updated.
     */
    final ConversationLongClickListener outerListener;

    DeleteConversationListener(ConversationLongClickListener outerListener,EMConversation conversation,ConfirmDialog dialog) {
        this.outerListener = outerListener;
        this.conversation = conversation;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(View v) {

        // 清空聊天记录
        EMChatManager.getInstance().deleteConversation(conversation.getUserName(),conversation.isGroup());

        // 从数据库删除
        DatabaseManager.getInstance().getInviteRepository().deleteByUsername(conversation.getUserName());

        // 从列表中移除并关闭对话框
        outerListener.activity.adapter.remove(conversation);
        dialog.dismiss();

        // 如果聊天个数为0,在显示没有数据的界面
		if (outerListener.activity.adapter.getCount() == 0) {
			outerListener.activity.emptyView.setVisibility(View.VISIBLE);
			outerListener.activity.listView.setVisibility(View.GONE);
		}
    }
}
