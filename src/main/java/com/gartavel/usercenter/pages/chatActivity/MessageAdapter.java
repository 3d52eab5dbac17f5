/*
 * Binds the message list to chat rows, each showing the message time and its text, with row
 * gravity and bubble background chosen by whether the message was sent. The adapter keeps the list
 * it was given rather than a copy, so changes to that list appear on the next redraw. Rows are
 * reused through convertView, so each view state is set again on every call.
 */
package com.gartavel.usercenter.pages.chatActivity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.util.DateUtils;
import com.gartavel.R;
import com.gartavel.usercenter.utils.MessageTextUtils;
import com.gartavel.usercenter.utils.SmileUtils;

import java.util.Date;
import java.util.List;

/**
 * 聊天消息列表：发出的靠右，收到的靠左
 */
class MessageAdapter extends BaseAdapter {

	final ChatActivity activity;
	final List<EMMessage> messages;

	MessageAdapter(ChatActivity activity, List<EMMessage> messages) {
		this.activity = activity;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public EMMessage getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a place in the list rather than a fixed
		// message.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused row still carries the gravity, background and failure mark of its last message,
		// which is why each of them is set below for every position.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.row_chat_message, null);
		}
		EMMessage message = getItem(position);
		TextView timestamp = (TextView) convertView.findViewById(R.id.timestamp);
		TextView content = (TextView) convertView.findViewById(R.id.tv_chatcontent);
		timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
		// Text shows with its emoticons; other types show their digest, and a tap opens them.
		content.setText(SmileUtils.getSmiledText(activity, MessageTextUtils.getMessageText(message, activity)),
				TextView.BufferType.SPANNABLE);
		// Any direction other than SEND is drawn as a received message.
		boolean sent = message.direct == EMMessage.Direct.SEND;
		((LinearLayout) convertView).setGravity(sent ? Gravity.RIGHT : Gravity.LEFT);
		content.setBackgroundResource(sent ? R.drawable.chat_bubble_send : R.drawable.chat_bubble_receive);
		// A failed send is marked, as in the conversation list.
		convertView.findViewById(R.id.msg_state).setVisibility(
				sent && message.status == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
