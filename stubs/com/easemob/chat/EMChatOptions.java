// Stand-in for the Easemob chat SDK's EMChatOptions: the chat options the app sets. The
// in-process chat service reads the notification ones (background notification, sound,
// vibration, text and click listeners) when it posts a new-message notification; the others
// have nothing to change.
package com.easemob.chat;

public class EMChatOptions {

    boolean notifyBySoundAndVibrate = true;
    boolean noticeBySound = true;
    boolean noticedByVibrate = true;
    boolean showNotificationInBackground = true;
    OnNotificationClickListener notificationClickListener;
    OnMessageNotifyListener notifyListener;

    public void setAcceptInvitationAlways(boolean value) {
    }

    public void setUseRoster(boolean value) {
    }

    public void setNotifyBySoundAndVibrate(boolean value) {
        notifyBySoundAndVibrate = value;
    }

    public void setNoticeBySound(boolean value) {
        noticeBySound = value;
    }

    public void setNoticedByVibrate(boolean value) {
        noticedByVibrate = value;
    }

    public void setUseSpeaker(boolean value) {
    }

    public void setRequireAck(boolean value) {
    }

    public void setRequireDeliveryAck(boolean value) {
    }

    public void setShowNotificationInBackgroud(boolean value) {
        showNotificationInBackground = value;
    }

    public void setOnNotificationClickListener(OnNotificationClickListener listener) {
        notificationClickListener = listener;
    }

    public void setNotifyText(OnMessageNotifyListener listener) {
        notifyListener = listener;
    }
}
