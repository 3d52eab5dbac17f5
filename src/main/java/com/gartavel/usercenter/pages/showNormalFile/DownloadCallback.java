/*
 * Receives download outcomes from the chat cloud file manager and posts each one to the activity's
 * UI thread as a Runnable. Progress updates the bar, an error cleans up and closes the screen, and
 * success opens the file.
 */
package com.gartavel.usercenter.pages.showNormalFile;

import com.easemob.cloud.CloudOperationCallback;

class DownloadCallback
  implements CloudOperationCallback
{
  final DownloadTask downloadTask;

  DownloadCallback(DownloadTask downloadTask)
  {
    this.downloadTask = downloadTask;
  }

  public void onError(String message)
  {
    this.downloadTask.activity.runOnUiThread(new DownloadFailureTask(this, message));
  }

  public void onProgress(int progress)
  {
    this.downloadTask.activity.runOnUiThread(new DownloadProgressTask(this, progress));
  }

  public void onSuccess(String result)
  {
    // The result string is unused. OpenFileTask opens the activity's downloadedFile, which holds
    // the same local path that the download writes to.
    this.downloadTask.activity.runOnUiThread(new OpenFileTask(this));
  }
}
