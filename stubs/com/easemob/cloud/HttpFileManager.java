// Stand-in for the Easemob chat SDK's HttpFileManager: downloads a chat message's file over
// HTTP (HttpURLConnection GET with the given headers, e.g. "share-secret") into a local path,
// blocking on the caller's thread, reporting percent progress, then onSuccess(localPath) or
// onError(reason). The remote URL is absolute (the chat service has no storage URL).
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

    public HttpFileManager(Context context, String storageUrl) {
    }

    public void downloadFile(String remoteUrl, String localPath, Map headers, CloudOperationCallback callback) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(remoteUrl).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            if (headers != null) {
                for (Object key : headers.keySet()) {
                    connection.setRequestProperty(String.valueOf(key), String.valueOf(headers.get(key)));
                }
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                callback.onError("HTTP " + code + " for " + remoteUrl);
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
