package com.gartavel.usercenter.pages.voiceCall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 语音来电广播接收者（IMComponent注册）
 */
public class VoiceCallReceiver extends BroadcastReceiver {

    /**
     * The app has no call screen, so an incoming call is only logged and stays unanswered.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("VoiceCallReceiver", "incoming voice call from " + intent.getStringExtra("from"));
    }
}
