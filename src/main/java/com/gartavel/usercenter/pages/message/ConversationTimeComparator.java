/*
 * Orders conversations newest first by the time of their last message.
 */
package com.gartavel.usercenter.pages.message;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.Comparator;

/**
 *
 * 聊天界面排序
 *
 */
class ConversationTimeComparator implements Comparator {

    final MessageActivity activity;

	/**
	 * 最新的消息排在最上面
	 */
	ConversationTimeComparator(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Object o, Object o1) {
		return compareByLastMessageTime((EMConversation) o, (EMConversation) o1);
	}

	/**
	 * Reads conversation1's time first, so the order is reversed: with 200 for conversation and
	 * 100 for conversation1, 100 <= 200 gives -1 and the newer one sorts first. Both need a last
	 * message; loadConversations passes only non-empty ones.
	 */
	public int compareByLastMessageTime(EMConversation conversation, EMConversation conversation1) {
		EMMessage emMessage = conversation1.getLastMessage();
		EMMessage emMessage1 = conversation.getLastMessage();
		if (emMessage.getMsgTime() == emMessage1.getMsgTime()) {
			return 0;
		}
		return emMessage.getMsgTime() <= emMessage1.getMsgTime() ? -1 : 1;
	}

}
