/*
 * Chat SDK callbacks that produce notification text for incoming messages. The single-message text
 * is "nickname: message", with emoticon tokens in text messages shortened to a placeholder and
 * unknown senders given a fixed stranger name. The summary line combines sender and message
 * counts. Each new message also sets the session's new-message flag.
 */
package com.gartavel.usercenter.pages.imBase;

import android.text.TextUtils;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.OnMessageNotifyListener;
import com.gartavel.R;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.session.AppSession;
import com.gartavel.usercenter.utils.MessageTextUtils;

class MessageNotifyListener implements OnMessageNotifyListener {

    final IMComponent component;

    MessageNotifyListener(IMComponent component) {
        this.component = component;
    }

    @Override
    public String onNewMessageNotify(EMMessage message) {
        // Uses the component's context so message text resolves the same way as in
        // IMBaseActivity.notifyMessage.
        String notifyText = MessageTextUtils.getMessageText(message, component.context);
        if (message.getType() == Type.TXT) {
            notifyText = notifyText.replaceAll("\\[.{2,3}\\]", "[表情]");
        }
        String username = DatabaseManager.getInstance().getDownloadRepository().getNicknameByUsername(message.getFrom());
        // Covers both a missing nickname and an empty one.
        if (TextUtils.isEmpty(username)) {
            username = "陌生人";
        }
        // Set on every new message notification, whatever its type.
        AppSession.getInstance().setNewMessage(true);

        return username + ": " + notifyText;
    }

    @Override
    public String onLatestMessageNotify(EMMessage message, int fromUsersNum, int messageNum) {
        // Leading space, then the counts; 2 senders and 5 messages give " 2" followed by the
        // friends text and "5".
        return " " + fromUsersNum + "个好友，发来了" + messageNum + "条消息";
    }

    @Override
    public String onSetNotificationTitle(EMMessage message) {
        // Null lets the SDK use its own title.
        return null;
    }

    @Override
    public int onSetSmallIcon(EMMessage message) {
        //设置小图标
        return R.drawable.notification_icon;
    }

}
