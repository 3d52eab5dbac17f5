package com.gartavel.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.database.VideoDownloadDao;
import com.gartavel.global.model.Moment;
import com.gartavel.global.network.StoragePaths;
import com.gartavel.global.util.FileNameUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads videos over HTTP into the user's videos folder, one at a time, and keeps their
 * video_download rows current. Started by its action with the extra "type": 0 init, 2 resume,
 * 3 delete, 4 pause and 5 cancel (these with "video_ids"), 6 single download (with "url",
 * "video_cover", "video_id", "video_title" and "video_size").
 * Row status: 100 paused, 101 waiting, 102 downloading, 103 done, 104 failed.
 */
public class DownloadService extends Service {

	static final int STATUS_PAUSED = 100;
	static final int STATUS_WAITING = 101;
	static final int STATUS_RUNNING = 102;
	static final int STATUS_DONE = 103;
	static final int STATUS_FAILED = 104;

	/**
	 * Queued and running downloads by video id. Only the main thread touches it, and every
	 * database write runs there too.
	 */
	private final Map<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();

	private ExecutorService executor;

	Handler handler;

	private int lastStartId;

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler();
		executor = Executors.newSingleThreadExecutor();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		lastStartId = startId;
		if (intent != null) {
			ArrayList<String> videoIds = intent.getStringArrayListExtra("video_ids");
			switch (intent.getIntExtra("type", 0)) {
				case 0:
					resumeUnfinished();
					break;
				case 2:
					resume(videoIds);
					break;
				case 3:
					delete(videoIds);
					break;
				case 4:
					pause(videoIds, false);
					break;
				case 5:
					pause(videoIds, true);
					break;
				case 6:
					download(intent);
					break;
				default:
					break;
			}
		}
		stopIfIdle();
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		for (Iterator<DownloadTask> it = tasks.values().iterator(); it.hasNext();) {
			it.next().stopped = true;
		}
		tasks.clear();
		executor.shutdownNow();
		super.onDestroy();
	}

	private VideoDownloadDao getDao() {
		return DatabaseManager.getInstance().getFeedRepository();
	}

	/**
	 * Rows left waiting or downloading (by an earlier run of this service) are queued again;
	 * paused rows stay paused.
	 */
	private void resumeUnfinished() {
		ArrayList unfinished = getDao().getUnfinishedVideos();
		if (unfinished == null) {
			return;
		}
		for (Iterator it = unfinished.iterator(); it.hasNext();) {
			Moment moment = (Moment) it.next();
			if (moment.getGendar() != STATUS_PAUSED) {
				enqueue(getDao().findVideo(moment.getUserName()));
			}
		}
	}

	private void resume(ArrayList<String> videoIds) {
		if (videoIds == null) {
			return;
		}
		for (String videoId : videoIds) {
			enqueue(getDao().findVideo(videoId));
		}
	}

	/**
	 * With discard (cancel) the part already downloaded is thrown away too.
	 */
	private void pause(ArrayList<String> videoIds, boolean discard) {
		if (videoIds == null) {
			return;
		}
		for (String videoId : videoIds) {
			stopTask(videoId);
			Moment moment = getDao().findVideo(videoId);
			if (moment != null && moment.getGendar() <= STATUS_RUNNING) {
				moment.setGendar(STATUS_PAUSED);
				if (discard) {
					new File(getVideoFile(videoId).getPath() + ".download").delete();
					moment.setCreateDate(0);
					getDao().updateProgress(moment);
				} else {
					getDao().updateStatus(moment);
				}
			}
		}
	}

	/**
	 * Removes the rows and their files (the finished file and the ".download" part).
	 */
	private void delete(ArrayList<String> videoIds) {
		if (videoIds == null) {
			return;
		}
		for (String videoId : videoIds) {
			stopTask(videoId);
		}
		getDao().delete(videoIds, StoragePaths.getUserVideosDir(this));
	}

	/**
	 * A new video gets its row first; a known one (a failed download retried) is queued again.
	 * A finished or already queued video is left as it is.
	 */
	private void download(Intent intent) {
		String videoId = intent.getStringExtra("video_id");
		if (videoId == null || tasks.containsKey(videoId)) {
			return;
		}
		Moment moment = getDao().findVideo(videoId);
		if (moment == null) {
			moment = new Moment();
			moment.setUserName(videoId);
			moment.setContent(intent.getStringExtra("video_title"));
			moment.setAvatar(intent.getStringExtra("video_cover"));
			moment.setCreateTime(intent.getStringExtra("url"));
			moment.setVisitDate(intent.getLongExtra("video_size", 0));
			moment.setLocation(getVideoFile(videoId).getPath());
			moment.setGendar(STATUS_WAITING);
			getDao().saveVideo(moment);
			moment = getDao().findVideo(videoId);
		} else if (moment.getGendar() == STATUS_DONE) {
			return;
		}
		enqueue(moment);
	}

	private void enqueue(Moment moment) {
		if (moment == null || tasks.containsKey(moment.getUserName())) {
			return;
		}
		String location = moment.getLocation();
		File file = location == null ? getVideoFile(moment.getUserName()) : new File(location);
		DownloadTask task = new DownloadTask(this, moment.getUserName(), moment.getCreateTime(), file,
				moment.getVisitDate());
		tasks.put(task.videoId, task);
		moment.setGendar(STATUS_WAITING);
		getDao().updateStatus(moment);
		executor.execute(task);
	}

	private void stopTask(String videoId) {
		DownloadTask task = tasks.remove(videoId);
		if (task != null) {
			task.stopped = true;
		}
	}

	File getVideoFile(String videoId) {
		return new File(StoragePaths.getUserVideosDir(this), FileNameUtils.getFileName(videoId));
	}

	/**
	 * Called on the main thread with what a task reports. A stopped task no longer writes, so a
	 * pause or delete is not overwritten by a late report.
	 */
	final void onProgress(DownloadTask task, int status, long currentBytes, long totalBytes) {
		if (task.stopped) {
			return;
		}
		Moment moment = new Moment();
		moment.setUserName(task.videoId);
		moment.setGendar(status);
		moment.setCreateDate(currentBytes);
		moment.setVisitDate(totalBytes);
		getDao().updateProgress(moment);
		if (status == STATUS_DONE || status == STATUS_FAILED) {
			tasks.remove(task.videoId);
			stopIfIdle();
		}
	}

	private void stopIfIdle() {
		if (tasks.isEmpty()) {
			stopSelf(lastStartId);
		}
	}
}
