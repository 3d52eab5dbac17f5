package com.gartavel.usercenter.pages.showVideo;

class ResetProgressTask
  implements Runnable
{
  final VideoDownloadCallback videoTask;

  ResetProgressTask(VideoDownloadCallback videoTask)
  {
    this.videoTask = videoTask;
  }

  /**
   * Hides the loading view (8 is View.GONE), resets the bar, then plays the local file.
   */
  public void run()
  {
    this.videoTask.activity.loadingView.setVisibility(8);
    this.videoTask.activity.progressBar.setProgress(0);
    this.videoTask.activity.playVideo(this.videoTask.activity.localFilePath);
  }
}
