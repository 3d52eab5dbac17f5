package com.gartavel.global.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by MainActivity, with no extras, once the user is authenticated ("开始加载视频").
 * Nothing in the app tells what it loads or from where: no backend path for it exists, so it
 * stops at once.
 */
public class AsyncVideoService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
