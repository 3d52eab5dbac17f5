/*
 * Background Runnable that starts the file download. It builds an HttpFileManager for the
 * configured storage URL and downloads the body's remote URL to its local URL. It sends the given
 * headers and reports back through a new DownloadCallback.
 */
package com.gartavel.usercenter.pages.showNormalFile;

import com.easemob.chat.EMChatConfig;
import com.easemob.chat.FileMessageBody;
import com.easemob.cloud.HttpFileManager;

import java.util.Map;

class DownloadTask
  implements Runnable
{
  final ShowNormalFileActivity activity;
  final FileMessageBody body;
  final Map headers;

  DownloadTask(ShowNormalFileActivity activity, FileMessageBody body, Map headers)
  {
    this.activity = activity;
    this.body = body;
    this.headers = headers;
  }

  public void run()
  {
    // ShowNormalFileActivity runs this on its own Thread, which is why DownloadCallback posts
    // every outcome back with runOnUiThread.
    new HttpFileManager(this.activity, EMChatConfig.getInstance().getStorageUrl()).downloadFile(this.body.getRemoteUrl(), this.body.getLocalUrl(), this.headers, new DownloadCallback(this));
  }
}
