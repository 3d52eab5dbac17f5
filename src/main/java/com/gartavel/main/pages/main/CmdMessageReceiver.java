package com.gartavel.main.pages.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gartavel.global.util.Logger;

/**
 * Receiver for chat command broadcasts at priority 3. Like the other chat receivers it aborts the
 * ordered broadcast, so lower-priority receivers do not get it.
 */
class CmdMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 终止广播
        abortBroadcast();
        Logger.debug("CmdMessageBroadcastReceiver");
    }
}
