/*
 * Runs on the UI thread after a successful download. It passes the downloaded file to
 * FileUtils.openFile, then finishes this activity.
 */
package com.gartavel.usercenter.pages.showNormalFile;

import com.easemob.util.FileUtils;

class OpenFileTask
  implements Runnable
{
  final DownloadCallback callback;

  OpenFileTask(DownloadCallback callback)
  {
    this.callback = callback;
  }

  public void run()
  {
    FileUtils.openFile(this.callback.downloadTask.activity.downloadedFile, this.callback.downloadTask.activity);
    this.callback.downloadTask.activity.finish();
  }
}
