package com.gartavel.services;

/**
 * Carries one report of a download task to the service on the main thread.
 */
class ProgressReport implements Runnable {
	final DownloadTask task;
	final int status;
	final long currentBytes;
	final long totalBytes;

	ProgressReport(DownloadTask task, int status, long currentBytes, long totalBytes) {
		this.task = task;
		this.status = status;
		this.currentBytes = currentBytes;
		this.totalBytes = totalBytes;
	}

	@Override
	public void run() {
		task.service.onProgress(task, status, currentBytes, totalBytes);
	}
}
