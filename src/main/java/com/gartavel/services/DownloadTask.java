/*
 * Runs one resumable download on the service's worker thread. run() measures the existing part,
 * asks for the rest, takes the total size from the reply, appends to the part, and then finish()
 * renames it. Each status goes through report(), which posts a ProgressReport so that the service
 * writes the database on the main thread. The stopped flag is checked before starting, at each
 * read and before renaming, so a stopped task never renames, and the service ignores its reports.
 */
package com.gartavel.services;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one video into "<file>.download", continuing a part left by an earlier run through an
 * HTTP Range request, and renames it to the file once complete. Runs on the service's worker
 * thread and reports through the service's main-thread handler.
 */
class DownloadTask implements Runnable {

	final DownloadService service;
	final String videoId;
	final String url;
	final File file;
	/**
	 * Starts as the row's stored size and is replaced by what the server reports; 0 or less means
	 * unknown, which skips the short-stream check.
	 */
	private long totalBytes;

	/**
	 * Set on the main thread by pause, cancel and delete; the download loop ends at the next read.
	 */
	volatile boolean stopped = false;

	DownloadTask(DownloadService service, String videoId, String url, File file, long totalBytes) {
		this.service = service;
		this.videoId = videoId;
		this.url = url;
		this.file = file;
		this.totalBytes = totalBytes;
	}

	@Override
	public void run() {
		if (stopped) {
			return;
		}
		File partFile = new File(file.getPath() + ".download");
		// A 100-byte part gives a request header of "Range: bytes=100-".
		long currentBytes = partFile.exists() ? partFile.length() : 0;
		report(DownloadService.STATUS_RUNNING, currentBytes);
		HttpURLConnection conn = null;
		InputStream in = null;
		RandomAccessFile out = null;
		try {
			file.getParentFile().mkdirs();
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (currentBytes > 0) {
				conn.setRequestProperty("Range", "bytes=" + currentBytes + "-");
			}
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_PARTIAL) {
				// "Content-Range: bytes 100-999/1000" carries the full size.
				String range = conn.getHeaderField("Content-Range");
				long length = parseLong(conn.getHeaderField("Content-Length"));
				if (range != null && range.indexOf('/') >= 0) {
					// For "bytes 100-999/1000" the text after '/' gives 1000; a "*" there parses
					// to -1, which leaves the size unknown.
					totalBytes = parseLong(range.substring(range.indexOf('/') + 1));
				} else if (length > 0) {
					// With no Content-Range, 100 bytes held plus a Content-Length of 900 gives
					// 1000.
					totalBytes = currentBytes + length;
				}
			} else if (code == HttpURLConnection.HTTP_OK) {
				// The server ignored the range: start over.
				currentBytes = 0;
				long length = parseLong(conn.getHeaderField("Content-Length"));
				if (length > 0) {
					totalBytes = length;
				}
			} else if (code == 416 && totalBytes > 0 && currentBytes >= totalBytes) {
				// The part is already complete.
				finish(partFile, currentBytes);
				return;
			} else {
				// Any other code, including 416 when the size is unknown, ends in the catch as a
				// failed report.
				throw new IOException("HTTP " + code);
			}
			out = new RandomAccessFile(partFile, "rw");
			// setLength trims the part to the resume point, so after a 200 reply the old bytes do
			// not remain past the new data.
			out.setLength(currentBytes);
			out.seek(currentBytes);
			in = conn.getInputStream();
			byte[] buffer = new byte[8192];
			long lastReport = System.currentTimeMillis();
			int len;
			while (!stopped && (len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				currentBytes += len;
				// Progress is posted about every 500 ms, not on every 8 KB read, which keeps
				// handler posts and database writes down.
				if (System.currentTimeMillis() - lastReport > 500) {
					lastReport = System.currentTimeMillis();
					report(DownloadService.STATUS_RUNNING, currentBytes);
				}
			}
			out.close();
			out = null;
			// A stopped task leaves the part on disk for a later resume and reports nothing.
			if (stopped) {
				return;
			}
			// A stream that ends before the known total fails, and the kept part lets the next run
			// resume with a Range request.
			if (totalBytes > 0 && currentBytes < totalBytes) {
				throw new IOException("Connection closed at " + currentBytes + " of " + totalBytes);
			}
			finish(partFile, currentBytes);
		} catch (Exception e) {
			e.printStackTrace();
			report(DownloadService.STATUS_FAILED, currentBytes);
		} finally {
			close(in);
			close(out);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void finish(File partFile, long currentBytes) throws IOException {
		if (stopped) {
			return;
		}
		// The old target is removed first because renameTo may fail when the destination exists.
		if (file.exists()) {
			file.delete();
		}
		if (!partFile.renameTo(file)) {
			throw new IOException("Cannot rename " + partFile);
		}
		// The bytes actually written become the total, so the finished row records the real size.
		totalBytes = currentBytes;
		report(DownloadService.STATUS_DONE, currentBytes);
	}

	private void report(int status, long currentBytes) {
		service.handler.post(new ProgressReport(this, status, currentBytes, totalBytes));
	}

	/**
	 * Missing or non-numeric headers give -1, which every caller treats as unknown.
	 */
	private static long parseLong(String value) {
		try {
			return value == null ? -1 : Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * Close errors are swallowed so the rest of the cleanup in finally still runs.
	 */
	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}
}
