// Stand-in for the Easemob chat SDK's HttpFileManager: downloads a chat message's file over
// HTTP (HttpURLConnection GET with the given headers, e.g. "share-secret") into a local path,
// blocking on the caller's thread, reporting percent progress, then onSuccess(localPath) or
// onError(reason). A remote URL without a scheme is taken relative to the storage URL.
package com.easemob.cloud;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpFileManager {

    private final Context context;
    private final String storageUrl;

    public HttpFileManager(Context context, String storageUrl) {
        this.context = context;
        this.storageUrl = storageUrl;
    }

    public void downloadFile(String remoteUrl, String localPath, Map headers, CloudOperationCallback callback) {
        String url = remoteUrl;
        if (!remoteUrl.contains("://") && storageUrl != null) {
            url = storageUrl.replaceAll("/+$", "") + "/" + remoteUrl.replaceAll("^/+", "");
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            if (headers != null) {
                for (Object key : headers.keySet()) {
                    connection.setRequestProperty(String.valueOf(key), String.valueOf(headers.get(key)));
                }
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                callback.onError("HTTP " + code + " for " + url);
                return;
            }
            long total = connection.getContentLength();
            File file = new File(localPath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            callback.onProgress(percent);
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            callback.onSuccess(localPath);
        } catch (IOException e) {
            callback.onError(e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
