package com.gartavel.global.util;

import android.content.Context;

import com.gartavel.global.components.downloads.pages.LoadState;
import com.gartavel.global.components.downloads.storage.StorageHelper;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.model.Moment;
import com.gartavel.global.network.StoragePaths;

import java.io.File;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Download state of videos, download storage sizes, and the page cache.
 */
public class DownloadStatusUtil {

    public static LoadState getStatus(Context context, String videoId) {
        return DatabaseManager.getInstance().getFeedRepository().getDownloadStatus(videoId);
    }

    /**
     * The session user's finished download (status 103) of the video, or null.
     */
    public static Moment getLocalMoment(Context context, String videoId) {
        Moment moment = DatabaseManager.getInstance().getFeedRepository().findVideo(videoId);
        return moment != null && moment.getGendar() == 103 ? moment : null;
    }

    /**
     * Bytes held by the session user's downloaded videos.
     */
    public static long getCachedSize(Context context) {
        return sizeOf(new File(StoragePaths.getUserVideosDir(context)));
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Free bytes of the storage.
     */
    public static long getAvailableSize() {
        return StorageHelper.getAvailableStorageSize();
    }

    /**
     * "KB" below a megabyte (0 gives "0KB"), else "MB", "GB" or "TB" with one decimal, e.g. "3.8GB".
     */
    public static String formatSize(long bytes) {
        final long kb = 1024L, mb = kb * 1024, gb = mb * 1024, tb = gb * 1024;
        if (bytes < mb) {
            return (bytes / kb) + "KB";
        }
        if (bytes < gb) {
            return String.format(Locale.US, "%.1fMB", (double) bytes / mb);
        }
        if (bytes < tb) {
            return String.format(Locale.US, "%.1fGB", (double) bytes / gb);
        }
        return String.format(Locale.US, "%.1fTB", (double) bytes / tb);
    }

    /**
     * The page data cached under the key, or null.
     */
    public static JSONObject getCache(String key) {
        String data = DatabaseManager.getInstance().getCacheRepository().getDataByUrl(key);
        if (data == null) {
            return null;
        }
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void putCache(String key, JSONObject data) {
        DatabaseManager.getInstance().getCacheRepository().putByUrl(key, data.toString());
    }
}
