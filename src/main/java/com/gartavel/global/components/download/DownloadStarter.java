/*
 * Prepares a multi-threaded download of manager.apkUrl. The thread asks for the content length and
 * preallocates a cache file of that size. It then splits the byte range into
 * UpdateManager.maxAttempts segments and starts one RangeDownloader thread per segment. Any
 * failure here posts code 3 to the status handler.
 */
package com.gartavel.global.components.download;

import android.os.Message;

import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载启动器
 *
 */
class DownloadStarter extends Thread {

    final UpdateManager manager;

    DownloadStarter(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(manager.apkUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(5000);
            // getContentLength returns -1 when the server sends no length; setLength then throws,
            // and the catch posts code 3.
            int filelength = conn.getContentLength();
            RandomAccessFile raf = new RandomAccessFile(manager.activity.getCacheDir() + "/"
                    + manager.apkFileName, "rw");
            raf.setLength(filelength);
            raf.close();
            conn.disconnect();
            // attemptCount is used as the segment size and lastErrorCode as the count of segments
            // still pending. RangeDownloader decrements that count under a lock and reports
            // completion at zero.
            UpdateManager.attemptCount = filelength / UpdateManager.maxAttempts;
            UpdateManager.lastErrorCode = UpdateManager.maxAttempts;
            for (int i = 1; i <= UpdateManager.maxAttempts; i++) {
                int startIndex = UpdateManager.attemptCount * (i - 1);
                int endIndex = UpdateManager.attemptCount * i - 1;
                // The last segment absorbs the remainder of the integer division. For example,
                // with 1000 bytes and maxAttempts 3, the size is 333 and the ranges are 0-332,
                // 333-665 and 666-1000.
                if (i == UpdateManager.maxAttempts) {
                    endIndex = filelength;
                }
                new Thread(new RangeDownloader(manager, i, startIndex, endIndex)).start();
            }
        } catch (Exception e) {
            Message msg = Message.obtain();
            msg.what = 3;
            manager.statusHandler.sendMessage(msg);
        }
    }
}
