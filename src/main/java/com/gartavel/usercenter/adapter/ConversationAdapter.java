package com.gartavel.usercenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.gartavel.R;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.network.ImageLoader;
import com.gartavel.global.view.CustomImageView;
import com.gartavel.usercenter.utils.SmileUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * conversation
 * 
 */
public class ConversationAdapter extends ArrayAdapter {

	/**
	 * Lists chat conversations. Each row shows a name, unread count, last message digest, time and
	 * a send failure marker.
	 */
	private LayoutInflater inflater;
	private List<EMConversation> conversations;
	private List<EMConversation> conversationCache;
	@SuppressWarnings("unused")
	private Context context;

	public ConversationAdapter(Context context, int resource, List<EMConversation> objects) {
		super(context, resource, objects);
		this.context = context;
		conversations = objects;
		conversationCache = new ArrayList<EMConversation>();
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Every item in the backing list must be an EMConversation, otherwise this cast throws.
	 */
	public EMConversation getConversation(int pos){
		return (EMConversation) super.getItem(pos);
	}

	@Override
	public Object getItem(int i) {
		return getConversation(i);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String groupName = null;
		EMConversation conversation = getConversation(position);

		// 获取用户username或者群聊groupid
		String username = conversation.getUserName();
		String nickName = DatabaseManager.getInstance().getDownloadRepository().getNicknameByUsername(username);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_index, parent, false);
		}
		// The holder is built whenever the tag is null, not only for freshly inflated views, so a
		// recycled view without a holder still gets one.
		ConversationViewHolder holder = (ConversationViewHolder) convertView.getTag();
		if (holder == null){
			holder=new ConversationViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.unread = (TextView) convertView.findViewById(R.id.unread_msg_number);
			holder.lastMessage = (TextView) convertView.findViewById(R.id.message);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.avatar = (CustomImageView) convertView.findViewById(R.id.avatar);
			holder.sendFailIcon = convertView.findViewById(R.id.msg_state);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.item_layout);
			convertView.setTag(holder);
		}

		EMContact contact = null;
		boolean isGroup = false;
		// A conversation counts as a group when its user name equals a known group id. All groups
		// are scanned on every getView.
		for(EMGroup group : EMGroupManager.getInstance().getAllGroups()){
			if(group.getGroupId().equals(username)){
				isGroup = true;
				contact = group;
				break;
			}
		}
		
		if(isGroup){//群聊或者讨论组
			// A group with no nick shows its id instead.
			groupName = contact.getNick() != null ? contact.getNick() : username;

		}else{
			// Avatars are loaded only for one-to-one chats. The default image is used while
			// loading, on error, and when no avatar is stored.
			String avatar = DatabaseManager.getInstance().getDownloadRepository().getAvatarByUsername(username);
			if (avatar != null) {
				ImageLoader.getInstance().loadImage(avatar, com.gartavel.global.network.ImageLoader.getImageListener(holder.avatar, R.drawable.default_avatar, R.drawable.default_avatar));
			} else {
				holder.avatar.setImageResource(R.drawable.default_avatar);
			}
			if(username.equals("item_groups")){
				groupName = "群聊";
			}else if(username.equals("item_new_friends")){
				groupName = "申请与通知";
			}else{
				groupName  = TextUtils.isEmpty(nickName) ? "陌生人" : nickName ;
			}
		}
		
		holder.name.setText(groupName);
		if (conversation.getUnreadMsgCount() > 0) {
			holder.unread.setText(String.valueOf(conversation.getUnreadMsgCount()));
			holder.unread.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
			// shift.
			holder.unread.setVisibility(View.INVISIBLE);
		}

		// Conversations with no messages skip setting the text, time and failure icon.
		if (conversation.getMsgCount() != 0) {
			// 把最后一条消息的内容作为item的message内容
			EMMessage lastMessage = conversation.getLastMessage();
			holder.lastMessage.setText(SmileUtils.getSmiledText(getContext(), getMessageDigest(lastMessage, (this.getContext()))),
					TextView.BufferType.SPANNABLE);

			holder.time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
			// The failure icon appears only for messages this user sent whose status is FAIL.
			if (lastMessage.direct == EMMessage.Direct.SEND 
					&& lastMessage.status == EMMessage.Status.FAIL) {
				holder.sendFailIcon.setVisibility(View.VISIBLE);
			} else {
				holder.sendFailIcon.setVisibility(View.GONE);
			}

		}

		return convertView;
	}

	/**
	 * 根据消息内容和消息类型获取消息内容提示
	 */
	public static String getMessageDigest(EMMessage message, Context context) {
		String digest = "";
		switch (message.getType()) {
		case LOCATION: // 位置消息
			// Received locations are formatted with the sender's stored nick, or the fixed
			// fallback label when none is stored, and returned at once. Sent locations use the
			// plain prefix.
			if (message.direct == EMMessage.Direct.RECEIVE) {
				digest = getString2(context, R.string.location_recv);
				String fromNick = DatabaseManager.getInstance().getDownloadRepository().getNicknameByUsername(message.getFrom());
				digest = String.format(digest, TextUtils.isEmpty(fromNick) ? "陌生人" : fromNick);
				return digest;
			} else {
			        digest = getString2(context, R.string.location_prefix);
			    }
			break;
		case IMAGE: // 图片消息
			ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
			digest = getString2(context, R.string.picture) + imageBody.getFileName();
			break;
		case VOICE:// 语音消息
			digest = getString2(context, R.string.voice);
			break;
		case VIDEO: // 视频消息
			digest = getString2(context, R.string.video);
			break;
		case TXT: // 文本消息
			// Text messages flagged is_voice_call get the voice call label in front of their text.
			if(!message.getBooleanAttribute("is_voice_call", false)){
                            TextMessageBody txtBody = (TextMessageBody) message.getBody();
                            digest = txtBody.getMessage();
			}else{
			    TextMessageBody txtBody = (TextMessageBody) message.getBody();
			    digest = getString2(context, R.string.voice_call) + txtBody.getMessage();
			}
			break;
		case FILE: // 普通文件消息
			digest = getString2(context, R.string.file);
			break;
		// Unknown message types produce an empty digest.
		default:
			System.err.println("error, unknow type");
			return "";
		}

		return digest;
	}

	static String getString2(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	@Override
	public Filter getFilter() {
		return super.getFilter();
	}

}
