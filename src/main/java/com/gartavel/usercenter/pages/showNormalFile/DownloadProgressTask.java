/*
 * Copies one progress value from the download callback into the activity's progress bar on the UI
 * thread.
 */
package com.gartavel.usercenter.pages.showNormalFile;

class DownloadProgressTask
  implements Runnable
{
  final DownloadCallback callback;
  final int progress;

  DownloadProgressTask(DownloadCallback callback, int progress)
  {
    this.callback = callback;
    this.progress = progress;
  }

  public void run()
  {
    this.callback.downloadTask.activity.progressBar.setProgress(this.progress);
  }
}
