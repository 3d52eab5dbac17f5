/*
 * Screen shown while a chat file attachment downloads. onCreate reads the FileMessageBody from the
 * intent, keeps its local path in downloadedFile and starts a DownloadTask on a new thread. The
 * task's callbacks read the package-visible progressBar and downloadedFile fields, so both are set
 * before the thread starts.
 */
package com.gartavel.usercenter.pages.showNormalFile;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.easemob.chat.FileMessageBody;
import com.gartavel.usercenter.pages.imBase.IMBaseActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShowNormalFileActivity extends IMBaseActivity
{
  File downloadedFile;
  ProgressBar progressBar;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130903177);
    this.progressBar = ((ProgressBar)findViewById(2131099734));
    // The launching intent must carry a FileMessageBody under the msgbody key.
    FileMessageBody body = (FileMessageBody)getIntent().getParcelableExtra("msgbody");
    this.downloadedFile = new File(body.getLocalUrl());
    HashMap headers = new HashMap();
    // The share-secret header is added only when the body has a non-empty secret. Otherwise the
    // download is requested with an empty header map.
    if (!TextUtils.isEmpty(body.getSecret()))
      headers.put("share-secret", body.getSecret());
    new Thread(new DownloadTask(this, body, headers)).start();
  }
}
