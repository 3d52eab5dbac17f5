/*
 * Callback notified through onFinished once a download has completed.
 */
package com.gartavel.global.components.download;

public interface DownloadCallback {

    /**
     * 下载完成回调
     */
    void onFinished();

}
