// Stand-in for the Easemob chat SDK's OnMessageNotifyListener: supplies the texts, title and
// icon of the notification the in-process chat service posts for a new message nobody in the
// app consumed (see EMChatManager).
package com.easemob.chat;

public interface OnMessageNotifyListener {

    String onNewMessageNotify(EMMessage message);

    String onLatestMessageNotify(EMMessage message, int fromUsersNum, int messageNum);

    String onSetNotificationTitle(EMMessage message);

    int onSetSmallIcon(EMMessage message);
}
