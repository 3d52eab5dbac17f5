/*
 * One-to-one chat screen over the Easemob SDK, with the peer's account taken from the start
 * intent. refreshMessages() rebuilds the list from the SDK conversation after each send, each
 * delete and each new-message event from EventBus. The long-press menu screen returns copy, delete
 * or forward through onActivityResult. A message id to forward in the start intent is sent to the
 * peer once the screen is built. The static activityInstance is set in onCreate and cleared in
 * onDestroy.
 */
package com.gartavel.usercenter.pages.chatActivity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.gartavel.R;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.event.NewChatMessageEvent;
import com.gartavel.main.pages.main.MainActivity;
import com.gartavel.usercenter.pages.forwardMessage.ForwardMessageActivity;
import com.gartavel.usercenter.pages.imBase.IMBaseActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊页面：extra "huanxinUserId" 为对方的聊天账号，"forward_msg_id" 为要转发的消息
 */
public class ChatActivity extends IMBaseActivity {

	/** The chat screen on top, or null; others finish it or compare its peer. */
	public static ChatActivity activityInstance = null;

	/**
	 * onActivityResult ignores results from any other request code.
	 */
	static final int REQUEST_CODE_CONTEXT_MENU = 3;

	private String toChatUsername;
	private EditText editText;
	ListView listView;
	MessageAdapter adapter;
	/**
	 * Only refreshMessages fills it, clearing and refilling this same list before notifying the
	 * adapter it was handed to.
	 */
	final List<EMMessage> messages = new ArrayList<EMMessage>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		activityInstance = this;

		toChatUsername = getIntent().getStringExtra("huanxinUserId");
		// The title falls back to the raw account name when no nickname is stored or it is empty.
		String nickName = DatabaseManager.getInstance().getDownloadRepository().getNicknameByUsername(toChatUsername);
		((TextView) findViewById(R.id.title)).setText(TextUtils.isEmpty(nickName) ? toChatUsername : nickName);

		editText = (EditText) findViewById(R.id.et_sendmessage);
		listView = (ListView) findViewById(R.id.list);
		adapter = new MessageAdapter(this, messages);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MessageClickListener(this));
		listView.setOnItemLongClickListener(new MessageLongClickListener(this));

		// Registration comes before the first load, so a message that arrives during setup still
		// triggers a reload.
		EventBus.getDefault().register(this);
		refreshMessages();

		// 转发消息
		String forwardMsgId = getIntent().getStringExtra("forward_msg_id");
		if (forwardMsgId != null) {
			// sendMessage reloads the list itself, so the forwarded message appears without a
			// further refresh.
			forwardMessage(forwardMsgId);
		}
	}

	public String getToChatUsername() {
		return toChatUsername;
	}

	/**
	 * Reloads the conversation's messages, all of which now count as read.
	 */
	void refreshMessages() {
		messages.clear();
		EMConversation conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		if (conversation != null) {
			// Because every reload resets the unread count, messages that arrive while this screen
			// is open never count as unread.
			conversation.resetUnreadMsgCount();
			messages.addAll(conversation.getAllMessages());
		}
		adapter.notifyDataSetChanged();
		// Scrolls to the newest message at the bottom.
		listView.setSelection(adapter.getCount() - 1);
	}

	/**
	 * 发送按钮 (android:onClick)
	 */
	public void send(View view) {
		String content = editText.getText().toString();
		// Whitespace-only input is not sent, but the text that is sent keeps its spaces untrimmed.
		if (content.trim().length() > 0) {
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			message.addBody(new TextMessageBody(content));
			sendMessage(message);
			editText.setText("");
		}
	}

	private void sendMessage(EMMessage message) {
		message.setReceipt(toChatUsername);
		// Delivery outcome is left to SendCallback; the refresh right after shows the new message
		// in the list at once.
		EMChatManager.getInstance().sendMessage(message, new SendCallback(this));
		refreshMessages();
	}

	/**
	 * Sends the forwarded message's body again, to this chat's peer.
	 */
	private void forwardMessage(String forwardMsgId) {
		EMMessage forwardMsg = EMChatManager.getInstance().getMessage(forwardMsgId);
		if (forwardMsg != null) {
			// The new message keeps the original's type and reuses its body, so text and media
			// forward alike.
			EMMessage message = EMMessage.createSendMessage(forwardMsg.getType());
			message.addBody(forwardMsg.getBody());
			sendMessage(message);
		}
	}

	/**
	 * Carries out the long-press menu's choice on the message at the returned position.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_CODE_CONTEXT_MENU || data == null) {
			return;
		}
		EMMessage message = adapter.getItem(data.getIntExtra("position", -1));
		switch (resultCode) {
		case 1: // 复制
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// Copies the text of the message body to the clipboard as plain text.
			clipboard.setPrimaryClip(ClipData.newPlainText(null, ((TextMessageBody) message.getBody()).getMessage()));
			break;
		case 2: // 删除
			// The message is removed from the SDK conversation, then the list is rebuilt from it.
			EMChatManager.getInstance().getConversation(toChatUsername).removeMessage(message.getMsgId());
			refreshMessages();
			break;
		case 3: // 转发
			Intent intent = new Intent(this, ForwardMessageActivity.class);
			intent.putExtra("forward_msg_id", message.getMsgId());
			startActivity(intent);
			break;
		}
	}

	/**
	 * Opened from the chat notification while the app was not running (offLineNotify): back
	 * opens the main screen, which leaves out the badge for the message already seen here.
	 */
	@Override
	public void back() {
		if (getIntent().getBooleanExtra("offLineNotify", false)) {
			startActivity(new Intent(this, MainActivity.class).putExtra("offLineNotify", true));
		}
		super.back();
	}

	/**
	 * 接收新消息事件
	 */
	public void onEventMainThread(NewChatMessageEvent event) {
		refreshMessages();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		// A newer chat screen may already have replaced the static reference, since its onCreate
		// can run before this onDestroy; clearing it only when it still points here keeps that
		// newer screen reachable.
		if (activityInstance == this) {
			activityInstance = null;
		}
		super.onDestroy();
	}
}
