/*
 * Runs on the UI thread after a download fails. It deletes any partly written local file and shows
 * the error message in a short toast. It then finishes the activity, so an incomplete file is
 * never opened.
 */
package com.gartavel.usercenter.pages.showNormalFile;

import android.widget.Toast;

import com.gartavel.global.util.ToastUtil;

class DownloadFailureTask
  implements Runnable
{
  final DownloadCallback callback;
  final String message;

  DownloadFailureTask(DownloadCallback callback, String message)
  {
    this.callback = callback;
    this.message = message;
  }

  public void run()
  {
    // A null file is skipped. The exists and isFile checks keep delete from running on a missing
    // path or on a directory.
    if ((this.callback.downloadTask.activity.downloadedFile != null) && (this.callback.downloadTask.activity.downloadedFile.exists()) && (this.callback.downloadTask.activity.downloadedFile.isFile()))
      this.callback.downloadTask.activity.downloadedFile.delete();
    ToastUtil.makeText(this.callback.downloadTask.activity, "下载文件失败: " + this.message, Toast.LENGTH_SHORT).show();
    this.callback.downloadTask.activity.finish();
  }
}
