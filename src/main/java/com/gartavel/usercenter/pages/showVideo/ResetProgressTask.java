package com.gartavel.usercenter.pages.showVideo;

import android.view.View;

class ResetProgressTask
  implements Runnable
{
  final VideoDownloadCallback videoTask;

  ResetProgressTask(VideoDownloadCallback videoTask)
  {
    this.videoTask = videoTask;
  }

  /**
   * Hides the loading view, resets the bar, then plays the local file.
   */
  public void run()
  {
    this.videoTask.activity.loadingView.setVisibility(View.GONE);
    this.videoTask.activity.progressBar.setProgress(0);
    this.videoTask.activity.playVideo(this.videoTask.activity.localFilePath);
  }
}
