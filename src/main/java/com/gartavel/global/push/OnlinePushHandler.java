/*
 * Handles one push payload when the receiver finds the app running. start() parses the JSON into a
 * PushMessage and, if it is valid, acts by type. Instead of system notifications it plays the
 * notification sound or vibrates, then posts an AppBottomMessageEvent on the default EventBus so
 * open screens can react. Moments events are stored in AppSession and posted, friend requests are
 * saved as invites, and confirmations insert a contact when a user is stored. Deletions remove the
 * contact, drop its conversation if one exists, and flag the contact list for refresh.
 */
package com.gartavel.global.push;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;

import com.easemob.chat.EMChatManager;
import com.gartavel.global.database.ContactDao;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.event.AppBottomMessageEvent;
import com.gartavel.global.event.AppBottomMessageEvent.BottomStatus;
import com.gartavel.global.model.ContactEntry;
import com.gartavel.global.model.InviteEntry;
import com.gartavel.global.model.PushMessage;
import com.gartavel.global.model.PushType;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.Logger;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlinePushHandler {
	private Context context;
	private String json;
	/**
	 * Fetched lazily on the first silent alert and reused for the rest of this handler's life.
	 */
	private Vibrator vibrator;

	public OnlinePushHandler(Context context, String json) {
		this.context = context;
		this.json = json;
	}

	/**
	 * A message has a single type, so at most one branch runs; a JSONException is printed and
	 * swallowed.
	 */
	public void start() {

		try {
			JSONObject object = new JSONObject(json);
			PushMessage pushMessage = new PushMessage(object);
			if (pushMessage.isValid()) {
				if (pushMessage.getType() == PushType.MOMENTS) {
					AppBottomMessageEvent msgEvent = new AppBottomMessageEvent(
							pushMessage.getExt());
					AppSession.getInstance().setBottomMessage(msgEvent);
					playRingtoneOrVibrate();
					// The same event object is kept in the session and posted, so late subscribers
					// can read it from AppSession.
					EventBus.getDefault().post(msgEvent);
				}
				if (pushMessage.getType() == PushType.ADDFRIEND) {
					// 存储新的好友信息到数据库，通知好友界面更新,将申请好友请求显示在本地友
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
					// A missing or non-numeric fromUserId throws here, and only JSONException is
					// caught.
					inviteEntry.setId(Long.valueOf(id.trim()));
					inviteEntry.setNickName(realName);
					inviteEntry.setHxUsername(nickname);
					DatabaseManager.getInstance().getInviteRepository()
							.saveInvite(inviteEntry);
					AppSession.getInstance().setNewFriendApply(true);
					playRingtoneOrVibrate();
					// Only a status is posted, not the ext payload; listeners have to read the
					// invite from the database.
					EventBus.getDefault().post(
							new AppBottomMessageEvent(
									BottomStatus.SELFSQUARE_ADDFRIEND));
				}
				if (pushMessage.getType() == PushType.CONFIRMFRIEND) {
					// 存储新的好友信息到数据库，通知好友界面更新
					ContactEntry contactEntry = new ContactEntry();
					// 判断登录是否过期了
					int userId = DatabaseManager.getInstance()
							.getUserRepository().getFirstUid();
					// With no stored user, nothing is saved and no sound, vibration or event
					// follows.
					if (userId != -1) {
						contactEntry.setCurrentUid(userId);
						contactEntry.setNickName(pushMessage.getExt().optString(
								"toUserName", null));
						contactEntry.setId(Long.valueOf(pushMessage.getExt()
								.optString("toUserId", null).trim()));
						contactEntry.setAvatar(pushMessage.getExt().optString(
								"toUserHeadIcon", null));
						contactEntry.setUsername(pushMessage.getExt()
								.optString("toUserHXName", null));
						Logger.info("nickname "
								+ pushMessage.getExt().optString(
										"toUserHXName", null));
						DatabaseManager.getInstance().getDownloadRepository()
								.insert2(contactEntry);
						AppSession.getInstance().setAddNewFriend(true);
						playRingtoneOrVibrate();
						EventBus.getDefault().post(
								new AppBottomMessageEvent(
										BottomStatus.SELFSQUARE_CONFIRMFRIEND));
					}
				}
				if (pushMessage.getType() == PushType.DELETEFRIEND) {
					ContactDao contactDao = DatabaseManager.getInstance()
							.getDownloadRepository();
					String userId = pushMessage.getExt().optString("fromUserId",
							null);
					// The username is read before the delete, because the lookup needs the contact
					// row.
					String username = contactDao.getUsernameById(Long
							.valueOf(userId.trim()));
					contactDao.delete(Long.valueOf(userId.trim()));
					// The conversation is removed only when a username was found and the chat
					// manager holds a conversation for it.
					if (!TextUtils.isEmpty(username)
							&& EMChatManager.getInstance().getConversation(
									username) != null) {
						EMChatManager.getInstance().deleteConversation(
								username, false);
					}
					// Set whether or not a conversation existed, so the contact list reloads after
					// any delete.
					AppSession.getInstance().setRefreshContact(true);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Plays the default notification ringtone or vibrates once, chosen by the system stream
	 * volume.
	 */
	private void playRingtoneOrVibrate() {
		Uri notificationUri = RingtoneManager.getActualDefaultRingtoneUri(
				context, RingtoneManager.TYPE_NOTIFICATION);
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// The system stream volume, not the ringer mode, decides the branch. For example, volume 3
		// plays the sound and volume 0 vibrates.
		int ringerMode = audioManager
				.getStreamVolume(AudioManager.STREAM_SYSTEM);
		if (ringerMode > 0) {
			Ringtone notificationRingtone = RingtoneManager.getRingtone(
					context, notificationUri);
			// getRingtone can return null for an unresolvable URI, in which case nothing plays and
			// nothing vibrates.
			if (notificationRingtone != null) {
				notificationRingtone.play();
			}
		} else {
			if (vibrator == null) {
				vibrator = (Vibrator) context
						.getSystemService(Context.VIBRATOR_SERVICE);
			}
			// Pattern {0, 200} means no delay, then 200 ms of vibration; repeat index -1 plays it
			// once.
			long[] pattern = new long[] { 0, 200 };
			vibrator.vibrate(pattern, -1);
		}
	}
}
