/*
 * Decides when to ask the server for an app update and turns the reply into a DownloadInfo event.
 * checkIfNeeded starts a background UpdateCheckTask only if three things hold: enough time has
 * passed since the last check time stored in AppSession, a network is up, and no check is already
 * running. The task sets the checking flag and sends the request with this object as its callback.
 * onSuccess and onError clear the flag. onSuccess parses state and data.updateMessage, may store a
 * new minimum interval from the server, and posts a complete DownloadInfo on the default EventBus.
 */
package com.gartavel.global.components.download;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gartavel.global.components.download.model.DownloadInfo;
import com.gartavel.global.network.JsonResponse;
import com.gartavel.global.network.NetworkCallback;
import com.gartavel.global.network.RequestResult;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.Logger;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdateChecker implements NetworkCallback {

	/**
	 * Used for the connectivity service and passed to VolleyRequester by UpdateCheckTask, which
	 * reads it directly.
	 */
	final Activity activity;

	private AppSession preferences;
	/**
	 * Set true by UpdateCheckTask on its worker thread and set false in both callbacks; it stops
	 * overlapping checks.
	 */
	private boolean checking = false;

	public AppUpdateChecker(Activity context) {
		activity = context;
		preferences = AppSession.getInstance();
	}

	public long getIntervalMinutes() {
		return preferences.getMinInterval();
	}

	public long getLastCheckTime() {
		return preferences.getLastAppUpdateTime();
	}

	public boolean isCheckDue() {
		// The interval is in minutes and the timestamps are in milliseconds, and the product is
		// computed in long. Example: an interval of 30 gives 30*60*1000 = 1,800,000 ms, so the
		// check is due once more than 30 minutes have passed since the stored time. A stored time
		// of 0 makes it due at once.
		return (System.currentTimeMillis() - getLastCheckTime()) > (getIntervalMinutes() * 60 * 1000);
	}

	public void checkIfNeeded() {
		if (isCheckDue() && isNetworkAvailable() && !checking) {
			runCheckInBackground();
		}
	}
	
	public boolean isNetworkAvailable() {
		
		// Stays false when activity is null, so no check starts without a context.
		boolean returnValue = false;
		if (activity != null) {
			try {
				ConnectivityManager conManager = (ConnectivityManager) activity
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
					returnValue = true;
				}
			} catch (SecurityException e) {
				e.printStackTrace();
				// If reading network state throws SecurityException, a connection is assumed so
				// that the check can still go ahead.
				returnValue = true;
			}

		}
		return returnValue;
	}

	public void runCheckInBackground() {
		new Thread(new UpdateCheckTask(this)).start();
	}
	
	public void setChecking(boolean checking) {
		this.checking = checking;
	}

	@Override
	public void onSuccess(JsonResponse response) {
		Logger.debug(String.valueOf(response.getJson()));
		setChecking(false);
		try {
			if (response.getJson() != null) {
				JSONObject stateObj = response.getJson().getJSONObject("state");
				// Only a state.status of 10000 is processed; any other status ends handling
				// without an event.
				if (stateObj.getInt("status") == 10000) { 
					
					if (response.getJson().getJSONObject("data") != null) {
						DownloadInfo updateInfo = new DownloadInfo();
						// A missing data, updateMessage, title, content or url field throws
						// JSONException, so nothing is posted.
						JSONObject info = response.getJson().getJSONObject("data").getJSONObject("updateMessage");
						// The title is stored in path and the content in name;
						// UpdateManager.showDialog reads them back from those fields as the dialog
						// title and body.
						updateInfo.setPath(info.getString("title"));
						updateInfo.setName(info.getString("content"));
						updateInfo.setUrl(info.getString("url"));
						// optInt yields 0 when type is absent, which UpdateManager treats as an
						// optional update.
						int type = info.optInt("type");
						updateInfo.setType(type);
						long interval = response.getJson().getJSONObject("data").getLong("nextInterval");
						// type 1 is a forced update
						if (interval > 0 && type != 1) {
							// This stored value is what getIntervalMinutes returns, so the server
							// controls how long until the next check, unless the update is forced.
							preferences.setMinInterval(interval);
						}
						// The interval is also kept in the size field of the event.
						updateInfo.setSize(interval);
						if (updateInfo.isComplete()) { 
							EventBus.getDefault().post(updateInfo);
						}
						
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}

	@Override
	public void onError(RequestResult error) {	
		setChecking(false);
	}
}
