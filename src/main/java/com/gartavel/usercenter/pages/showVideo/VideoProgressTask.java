/*
 * Applies one download progress value to the video activity's progress bar. The callback is held
 * only to reach that activity.
 */
package com.gartavel.usercenter.pages.showVideo;

class VideoProgressTask
  implements Runnable
{
  final VideoDownloadCallback task;
  final int progress;

  VideoProgressTask(VideoDownloadCallback task, int progress)
  {
    this.task = task;
    this.progress = progress;
  }

  public void run()
  {
    this.task.activity.progressBar.setProgress(this.progress);
  }
}
