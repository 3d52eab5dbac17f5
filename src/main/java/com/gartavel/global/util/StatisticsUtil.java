/*
 * Sends a report as a GET to a given url on the shared TaskRunner pool and discards the answer.
 * The caller neither blocks nor sees a failure.
 */
package com.gartavel.global.util;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reports statistics by a GET of a prepared url, in the background; the reply is not read.
 */
public class StatisticsUtil {

    public static void report(final String url) {
        TaskRunner.start(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // getResponseCode sends the request. The stream for the status, the input
                    // stream below 400 and the error stream from 400 on, is closed unread so the
                    // connection is released.
                    int status = connection.getResponseCode();
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    if (in != null) {
                        in.close();
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    // Network errors, and timeouts after 10 s for connect or read, end here; the
                    // report is logged and dropped.
                    Logger.debug("statistics report failed: " + e);
                }
            }
        });
    }
}
