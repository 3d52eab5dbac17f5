package com.gartavel.usercenter.pages.showVideo;

class VideoProgressTask
  implements Runnable
{
  final VideoDownloadCallback task;
  final int progress;

  VideoProgressTask(VideoDownloadCallback paramVideoDownloadCallback, int paramInt)
  {
    this.task = paramVideoDownloadCallback;
    this.progress = paramInt;
  }

  public void run()
  {
    // Touches a view, so it must be posted to the UI thread.
    this.task.activity.progressBar.setProgress(this.progress);
  }
}
