/*
 * Downloads one byte range of manager.apkUrl with an HTTP Range request and writes it into the
 * shared cache file at the same offset. Because the file is preallocated, the segments can write
 * in parallel. Each success decrements UpdateManager.lastErrorCode under a lock shared by all
 * segments, and the one that brings it to zero posts code 2. A failure posts code 3 instead.
 */
package com.gartavel.global.components.download;

import android.os.Message;

import java.io.Closeable;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 区域下载器
 *
 */
class RangeDownloader implements Runnable{

    final UpdateManager manager;
    private int startIndex;
    private int endIndex;
    private int index;

    public RangeDownloader(UpdateManager manager, int id,
                           int startIndex, int endIndex) {
        this.manager = manager;
        this.index = id;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        RandomAccessFile raf = null;
        InputStream in = null;
        boolean success = false;
        try {
            URL url = new URL(manager.apkUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5000);
            // HTTP Range bounds are inclusive, so startIndex through endIndex is requested.
            conn.setRequestProperty("Range", "bytes=" + startIndex + "-"
                    + endIndex);
            raf = new RandomAccessFile(manager.activity.getCacheDir() + "/"
                    + manager.apkFileName, "rw");
            in = conn.getInputStream();
            // Seeking to startIndex places this segment's bytes at their position in the file,
            // independent of the order the other threads finish in.
            raf.seek(startIndex);
            int len = 0;
            int total = 0;
            byte[] buff = new byte[1024 * 4];
            while ((len = in.read(buff)) != -1) {
                raf.write(buff, 0, len);
                total = total + len;
            }
            raf.close();
            in.close();
            success = true;
        } catch (Exception e) {
            // A failed segment is not counted, so the pending count stays above zero. Code 2 is
            // then not sent for this download; only code 3 reports it.
            e.printStackTrace();
            Message msg = Message.obtain();
            msg.what = 3;
            manager.statusHandler.sendMessage(msg);
        }finally{
            closeQuietly(raf);
            closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
            // The decrement and check read and modify shared static state from several threads, so
            // they run under one lock on manager.activity. This makes exactly one segment observe
            // the count reaching zero.
            synchronized (manager.activity) {
                if (success) UpdateManager.lastErrorCode--;
                if (success && UpdateManager.lastErrorCode <= 0) {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    manager.statusHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Closes in the finally block even after an earlier close. Errors are printed and not
     * rethrown, so cleanup cannot mask the result.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
