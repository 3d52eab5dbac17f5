/*
 * Handles one push payload when the receiver finds the app process not running. start() parses the
 * JSON into a PushMessage and, if it is valid, acts by type. Moments and friend-request pushes
 * store state in AppSession and post a system notification that opens the matching screen when
 * tapped. Friend confirmations insert a contact for the stored user with no notification. Friend
 * deletions remove the chat conversation and the contact row. AppSession flags are how a later
 * launch learns what arrived while the app was closed.
 */
package com.gartavel.global.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import com.easemob.chat.EMChatManager;
import com.gartavel.R;
import com.gartavel.global.database.ContactDao;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.event.AppBottomMessageEvent;
import com.gartavel.global.model.ContactEntry;
import com.gartavel.global.model.InviteEntry;
import com.gartavel.global.model.PushMessage;
import com.gartavel.global.model.PushType;
import com.gartavel.global.session.AppSession;
import com.gartavel.main.pages.main.MainActivity;
import com.gartavel.usercenter.pages.newFriendsMsg.NewFriendsMsgActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflinePushHandler {

	private Context context;
	private String json;
	/**
	 * Set during construction, before the constructor body runs, so the database manager must
	 * already be usable when a handler is created.
	 */
	ContactDao contactDao = DatabaseManager.getInstance().getDownloadRepository();

	public OfflinePushHandler(Context context, String json) {
		this.context = context;
		this.json = json;
	}

	/**
	 * A message has a single type, so at most one of the independent branches runs. A
	 * JSONException from parsing is printed and swallowed, and nothing is stored or shown.
	 */
	public void start() {

		try {
			JSONObject object = new JSONObject(json);
			PushMessage pushMessage = new PushMessage(object);
			if (pushMessage.isValid()) {
				// The notification is posted before the moments data is stored in the session, so
				// the UI finds the bottom message and the square flag once it is opened.
				if (pushMessage.getType() == PushType.MOMENTS) {
					notifyAction("moments", context);
					AppBottomMessageEvent msgEvent = new AppBottomMessageEvent(
							pushMessage.getExt());
					AppSession.getInstance().setBottomMessage(msgEvent);
					AppSession.getInstance().setDancerSquareMessage(true);
				}

				if (pushMessage.getType() == PushType.ADDFRIEND) {
					// optString with a null fallback yields null for any absent key, so missing
					// fields are stored as null.
					String nickname = pushMessage.getExt().optString(
							"fromUserHXName", null);
					String avatar = pushMessage.getExt().optString(
							"fromUserHeadIcon", null);
					String id = pushMessage.getExt().optString("fromUserId",
							null);
					String realName = pushMessage.getExt().optString(
							"fromUserName", null);
					InviteEntry inviteEntry = new InviteEntry();
					inviteEntry.setAvatar(avatar);
					// fromUserId must be present and numeric: trim on null or Long.valueOf on text
					// such as "12a" throws, and the JSONException handler does not catch either.
					inviteEntry.setId(Long.valueOf(id.trim()));
					inviteEntry.setNickName(realName);
					inviteEntry.setHxUsername(nickname);
					DatabaseManager.getInstance().getInviteRepository()
							.saveInvite(inviteEntry);
					// The new-friend flag is raised only after the invite is saved, so a reader of
					// the flag can find the row.
					AppSession.getInstance().setNewFriendApply(true);
					notifyAction("addFriend", context);
				}
				if (pushMessage.getType() == PushType.CONFIRMFRIEND) {
					ContactEntry contactEntry = new ContactEntry();
					//判断登录是否过期了
					int userId = DatabaseManager.getInstance().getUserRepository().getFirstUid();
					// With no stored user, the confirmation is dropped without a row or a flag.
					if(userId != -1){
						contactEntry.setCurrentUid(userId);
						contactEntry.setNickName(pushMessage.getExt().optString("toUserName", null));
						contactEntry.setId(Long.valueOf(pushMessage.getExt().optString("toUserId", null).trim()));
						contactEntry.setAvatar(pushMessage.getExt().optString("toUserHeadIcon", null));
						contactEntry.setUsername(pushMessage.getExt().optString("toUserHXName", null));
						// The contact is tied to the current uid through setCurrentUid, and its id
						// comes from toUserId, which, like fromUserId, must be numeric.
						contactDao.insert2(contactEntry);
						AppSession.getInstance().setAddNewFriend(true);
					}
				}
				if (pushMessage.getType() == PushType.DELETEFRIEND) {
					String userId = pushMessage.getExt().optString("fromUserId", null);
					// The username is read before the row is deleted, because the lookup needs the
					// contact row to map the id to a conversation name.
					String username = contactDao.getUsernameById(Long.valueOf(userId.trim()));
					EMChatManager.getInstance().deleteConversation(username, false);
					contactDao.delete(Long.valueOf(userId.trim()));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The id string picks which notification to post; any value other than "moments" or
	 * "addFriend" posts nothing.
	 */
	protected void notifyAction(String id, Context context) {
		if ("moments".equalsIgnoreCase(id)) {
			// Request code 1 and notification id 1 belong to moments, and 2 to friend requests. A
			// new moments push replaces the earlier moments notification but leaves a
			// friend-request one untouched.
			Intent intent = new Intent(context,MainActivity.class);
            intent.putExtra("Url", "danceSquare");
			// NEW_TASK is required because the context here may not be an Activity, and starting
			// an activity from a non-activity context needs it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// FLAG_ONE_SHOT lets the PendingIntent be used only once.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 1,
					intent, PendingIntent.FLAG_ONE_SHOT);
			// Notification.Builder only exists from API 11, so older devices take the legacy
			// constructor path.
			if (Build.VERSION.SDK_INT < 11) {
				postLegacyNotification(
						context,
						pendingIntent,
						context.getResources().getString(R.string.app_name),
						"有新的舞林广场消息，点击查看", 1);

			} else {
				postNotification(
						context,
						pendingIntent,
						context.getResources().getString(R.string.app_name),
						"有新的舞林广场消息，点击查看", 1);
			}
		}

		// The offLineNotify extra marks the friend screen as opened from this notification.
		if ("addFriend".equalsIgnoreCase(id)) {
			Intent intent = new Intent(context, NewFriendsMsgActivity.class);
			intent.putExtra("offLineNotify", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 2,
					intent, PendingIntent.FLAG_ONE_SHOT);
			if (Build.VERSION.SDK_INT < 11) {
				postLegacyNotification(
						context,
						pendingIntent,
						context.getResources().getString(R.string.app_name),
						"有新的好友申请，点击查看", 2);

			} else {
				postNotification(
						context,
						pendingIntent,
						context.getResources().getString(R.string.app_name),
						"有新的好友申请，点击查看", 2);
			}

		}
	}

	/**
	 * Builds the notification with the pre-Builder constructor and setLatestEventInfo; both are
	 * legacy APIs.
	 */
	@TargetApi(8)
	private void postLegacyNotification(Context context,
			PendingIntent pendingIntent, CharSequence contentTitle,
			CharSequence ticker, int id) {
		RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = new Notification(
				R.drawable.ic_app_icon_mini, ticker,
				System.currentTimeMillis());
		// DEFAULT_ALL turns on the default sound, vibration and lights.
		notification.defaults = Notification.DEFAULT_ALL;
		// AUTO_CANCEL dismisses the notification when it is tapped. ONLY_ALERT_ONCE keeps a
		// reposted notification with the same id from sounding again.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;

		notification.icon = R.drawable.ic_app_icon_mini;
		notification.setLatestEventInfo(context, contentTitle, ticker,
				pendingIntent);

		mNotificationManager.notify(id, notification);
	}

	/**
	 * Uses the same flags as the legacy path but builds through Notification.Builder;
	 * setDefaults(-1) sets every bit, which equals DEFAULT_ALL.
	 */
	@TargetApi(11)
	private void postNotification(Context context,
			PendingIntent pendingIntent, CharSequence contentTitle,
			CharSequence ticker, int id) {
		Notification notification;
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification.Builder builder = new Notification.Builder(context);
		builder.setSmallIcon(R.drawable.ic_app_icon_mini).setTicker(ticker)
				.setWhen(System.currentTimeMillis())
				.setContentTitle(contentTitle).setContentText(ticker)
				.setContentIntent(pendingIntent).setDefaults(-1);

		// Before API 16 the builder offers only getNotification(); build() replaces it from 16 on.
		if (Build.VERSION.SDK_INT < 16) {
			notification = builder.getNotification();
		} else {
			notification = builder.build();
		}

		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;

		mNotificationManager.notify(id, notification);
	}
}
