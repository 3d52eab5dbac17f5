package com.gartavel.usercenter.pages.showNormalFile;

import com.easemob.cloud.CloudOperationCallback;

/**
 * Each event is posted with runOnUiThread because every handler touches views or finishes the
 * activity.
 */
class DownloadCallback
  implements CloudOperationCallback
{
  final DownloadTask downloadTask;

  DownloadCallback(DownloadTask paramDownloadTask)
  {
    this.downloadTask = paramDownloadTask;
  }

  public void onError(String paramString)
  {
    this.downloadTask.activity.runOnUiThread(new DownloadFailureTask(this, paramString));
  }

  public void onProgress(int paramInt)
  {
    this.downloadTask.activity.runOnUiThread(new DownloadProgressTask(this, paramInt));
  }

  public void onSuccess(String paramString)
  {
    this.downloadTask.activity.runOnUiThread(new OpenFileTask(this));
  }
}
