/*
 * Runnable that downloads a video with a caller-supplied HttpFileManager, URL, headers and
 * callback, writing to the activity's localFilePath. localFilePath is read when run executes, not
 * when the task is built, so it must be set before the task runs.
 */
package com.gartavel.usercenter.pages.showVideo;

import com.easemob.cloud.CloudOperationCallback;
import com.easemob.cloud.HttpFileManager;

import java.util.Map;

class VideoDownloadTask
  implements Runnable
{
  final ShowVideoActivity activity;
  final HttpFileManager manager;
  final String url;
  final Map headers;
  final CloudOperationCallback callback;

  VideoDownloadTask(ShowVideoActivity activity, HttpFileManager manager, String url, Map headers, CloudOperationCallback callback)
  {
    this.activity = activity;
    this.manager = manager;
    this.url = url;
    this.headers = headers;
    this.callback = callback;
  }

  public void run()
  {
    this.manager.downloadFile(this.url, this.activity.localFilePath, this.headers, this.callback);
  }
}
