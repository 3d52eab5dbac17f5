/*
 * Lists the chat conversations that hold messages, newest first, and lets the user open or delete
 * them. onCreate registers with EventBus and builds one list of conversations that is handed to
 * the adapter; refreshConversations later clears and refills that same list object, notifies the
 * adapter and chooses between list and empty view. Refreshes come from onResume and from
 * new-message events delivered on the main thread. The row listeners are separate classes that
 * reach back into listView, adapter and emptyView through package access, and onDestroy
 * unregisters from EventBus.
 */
package com.gartavel.usercenter.pages.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.gartavel.R;
import com.gartavel.global.event.NewChatMessageEvent;
import com.gartavel.usercenter.adapter.ConversationAdapter;
import com.gartavel.usercenter.pages.chatActivity.ChatActivity;
import com.gartavel.usercenter.pages.imBase.IMBaseActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * 环信消息列表页面
 */
public class MessageActivity extends IMBaseActivity {

	/**
	 * Package-visible so the listener classes in this package can update the list, adapter and
	 * empty view.
	 */
	ListView listView;
	ConversationAdapter adapter;
	View emptyView;
    public RelativeLayout emptyLayout;
    public TextView emptyText;
	private InputMethodManager inputMethodManager;

	/**
	 * Built once in initViews and kept as the same object; refreshConversations refills it in
	 * place.
	 */
	private List conversations;
	/**
	 * Overwritten on every openChat call with the chat SDK's current groups.
	 */
	private List groups;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.messages7);

		// Registered before the adapter exists, which is why onEventMainThread checks adapter for
		// null.
		EventBus.getDefault().register(this);

		// 加载标题栏
		initTitleBar();

		// 加载listview
		initViews();
	}

	private void initTitleBar() {
		RelativeLayout mPageNameView = (RelativeLayout) findViewById(R.id.nav_header);
		TextView titleView = (TextView) findViewById(R.id.head_title);
		titleView.setText(getString(R.string.my_message));
		// The title text is set, then the header container is hidden.
		mPageNameView.setVisibility(View.GONE);
	}

	private void initViews() {
		// 获取系统输入管理者
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// 初始化控件
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        emptyText = (TextView) emptyLayout.findViewById(R.id.empty_text);
		emptyView = findViewById(R.id.empty_container);
		listView = (ListView) findViewById(R.id.list);

		// 取得所有回话，并排序
		conversations = loadConversations();
		// Shows the list when loading found conversations and the empty view otherwise;
		// refreshConversations repeats this choice.
		if (conversations.size() > 0) {

			// 如果会话列表有数据
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);

		} else {

			// 如果会话列表无数据
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}

		// 初始化该ListView (also when empty, so later messages fill it)
		initConversationList();
	}

	private void initConversationList() {

		// 将List转换成ListAdapter
		adapter = new ConversationAdapter(this, 1, conversations);

		// 设置adapter
		listView.setAdapter(adapter);

		// 设置item点击事件监听器
		listView.setOnItemClickListener(new ConversationClickListener(this));

		// 设置item的长按监听器
		listView.setOnItemLongClickListener(new ConversationLongClickListener(this));

		// 设置listView的touch事件
		listView.setOnTouchListener(new HideKeyboardOnTouchListener(this));
	}

	/**
	 *
	 * 打开聊天窗口
	 *
	 */
	final void openChat(String userId) {

		Intent intent = new Intent(this, ChatActivity.class);

		// 取得所有群
		groups = EMGroupManager.getInstance().getAllGroups();

		// 群聊
		EMGroup group = null;

		// Looks for a group whose id equals userId; a match means the id names a group chat.
		for (Iterator iterator = groups.iterator(); iterator.hasNext();) {
			EMGroup e = (EMGroup) iterator.next();
			if (e.getGroupId().equals(userId)) {
				group = e;
				break;
			}
		}

		// 如果为空
		if (group == null || !(group instanceof EMGroup)) {

			// Only a one-to-one chat gets the huanxinUserId extra; for a group the intent starts
			// without it.
			intent.putExtra("huanxinUserId", userId);
		}

		startActivity(intent);
	}

	/**
	 * 关闭软键盘
	 */
	void hideKeyboard() {
		// Skips hiding when the soft input mode is the hidden state, and when no view has focus,
		// since the focused view's window token is needed.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 *
	 * 重新加载Conversation
	 */
	public void refreshConversations() {

		// Refilling in place keeps the list object handed to the adapter instead of assigning a
		// new one.
		conversations.clear();
		conversations.addAll(loadConversations());
		adapter.notifyDataSetChanged();
		emptyView.setVisibility(conversations.size() > 0 ? View.GONE : View.VISIBLE);
		listView.setVisibility(conversations.size() > 0 ? View.VISIBLE : View.GONE);

	}

	/**
	 *
	 * 加载所有有消息的Conversation
	 */
	private List loadConversations() {
		Hashtable<String, EMConversation> hashtable = EMChatManager.getInstance().getAllConversations();
		List list = new ArrayList();
		Iterator iterator = hashtable.values().iterator();
		// The do-while with an early break walks every conversation and stops when the iterator is
		// exhausted; an empty table gives an empty list.
		do {
			if (!iterator.hasNext())
				break;
			EMConversation conversation = (EMConversation) iterator.next();
			// Keeps only conversations with at least one message and skips the four system
			// usernames moments, addFriend, confirmFriend and deleteFriend; the comparator relies
			// on every kept conversation having a last message.
			if (conversation.getAllMessages().size() != 0 && !conversation.getUserName().equals("moments") && !conversation.getUserName().equals("addFriend") && !conversation.getUserName().equals("confirmFriend") && !conversation.getUserName().equals("deleteFriend"))
				list.add(conversation);
		} while (true);

		// 对聊天列表排序，最新的聊天在最上面
		sortConversations(list);
		return list;
	}

	/**
	 *
	 * 对聊天界面List排序
	 */
	private void sortConversations(List list) {

        Collections.sort(list, new ConversationTimeComparator(this));
	}

	/**
	 *
	 * 接收新消息事件
	 */
	public void onEventMainThread(NewChatMessageEvent event) {
		// Events arriving before initConversationList has created the adapter are ignored.
		if (adapter != null) {
			refreshConversations();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloads the conversations each time the page resumes.
		if (adapter != null) {
			refreshConversations();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Pairs with the register call in onCreate so the bus stops delivering events to a
		// destroyed activity.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
