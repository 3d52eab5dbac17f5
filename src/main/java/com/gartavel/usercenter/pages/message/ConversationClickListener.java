/*
 * Handles a tap on a conversation row: clears the session's new-message flag, refuses a chat with
 * the user's own mobile number, and otherwise opens the chat through the activity, first logging
 * in to the chat service when it is not connected.
 */
package com.gartavel.usercenter.pages.message;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.gartavel.global.components.chat.login.ChatLogin;
import com.gartavel.global.core.MuseApplication;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.ToastUtil;

/**
 *
 * 聊天界面ListItem点击事件
 *
 */
class ConversationClickListener implements AdapterView.OnItemClickListener {

    final MessageActivity activity;

	ConversationClickListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		// 如果为新消息，就置为旧消息
		if (AppSession.getInstance().isNewMessage()) {
			AppSession.getInstance().setNewMessage(false);
		}

		// 从adapter中取得聊天对象
		EMConversation conversation = (EMConversation) parent.getAdapter().getItem(position);
		String username = conversation.getUserName();

		// 判断是否是说话人自己
		if (username.equals(MuseApplication.getInstance().getMobile())) {

			ToastUtil.makeText(activity, "不能和自己聊天", Toast.LENGTH_SHORT).show();
		} else {
			// 如果环信没有登陆成功
			if (!EMChatManager.getInstance().isConnected()) {

				String huanxinUserId = MuseApplication.getInstance().getMobile();
				String huanxinPwd = MuseApplication.getInstance().getPassword();

				// Logs in with the stored mobile and password; LoginCallbackHandler opens the chat
				// for this username when login is ready, or shows a failure toast.
				ChatLogin.login(huanxinUserId, huanxinPwd, new LoginCallbackHandler(this,username));
			} else {
				activity.openChat(username);
			}

		}
	}

}
