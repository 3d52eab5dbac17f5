/*
 * Receives the push SDK's broadcasts. For the payload action it sends a feedback receipt to the
 * SDK, then hands the decoded text to the online or offline handler depending on whether the app
 * process is running. The client-id action and any other action do nothing further.
 */
package com.gartavel.global.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.gartavel.global.util.DeviceUtil;
import com.gartavel.global.util.Logger;

public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

		switch (bundle.getInt("action")) {
		case 10001:
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");
			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");
			// 第三方回执调用接口
			boolean result = PushManager.getInstance().sendFeedbackMessage(
					context, taskid, messageid, 90001);
			// Decodes with the platform default charset. Empty text skips dispatch, but the
			// feedback was already sent.
			String playData = new String(payload);
			if (!TextUtils.isEmpty(playData)) {
				Logger.debug("playData" + playData);
				// A running app gets in-app sound and EventBus updates; otherwise system
				// notifications are posted.
				boolean running = DeviceUtil.isAppRunning(context, "com.gartavel");
				if (running) {
					new OnlinePushHandler(context, playData).start();
				} else {
					new OfflinePushHandler(context, playData).start();
				}
			}
			// The feedback result is printed whether or not the payload was dispatched.
			System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));
			break;
		case 10002:
			// 获取ClientID(CID)
			bundle.getString("clientid");
			break;
		default:
			break;
		}
	}

}
