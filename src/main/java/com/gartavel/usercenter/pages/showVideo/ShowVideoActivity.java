/*
 * Plays a video message's file, taking the path from the body's local URL or, when that is empty,
 * from the cache directory and the file name. If that file exists it plays at once. Otherwise the
 * loading view shows and a thread runs a VideoDownloadTask with a VideoDownloadCallback. On error,
 * that callback deletes the file at localFilePath and closes the page.
 */
package com.gartavel.usercenter.pages.showVideo;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.easemob.chat.EMChatConfig;
import com.easemob.chat.FileMessageBody;
import com.easemob.cloud.HttpFileManager;
import com.gartavel.R;
import com.gartavel.usercenter.pages.imBase.IMBaseActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 播放视频消息：extra "msgbody" 为视频消息体；本地没有时先下载
 */
public class ShowVideoActivity extends IMBaseActivity {

	View loadingView;
	ProgressBar progressBar;
	String localFilePath;
	private VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_video);
		loadingView = findViewById(R.id.ll_loading);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		videoView = (VideoView) findViewById(R.id.videoView);

		FileMessageBody body = (FileMessageBody) getIntent().getParcelableExtra("msgbody");
		localFilePath = body.getLocalUrl();
		if (TextUtils.isEmpty(localFilePath)) {
			localFilePath = new File(getCacheDir(), body.getFileName()).getAbsolutePath();
		}
		// A file that exists is played as is; its contents are not checked.
		if (new File(localFilePath).exists()) {
			playVideo(localFilePath);
		} else {
			loadingView.setVisibility(View.VISIBLE);
			Map<String, String> headers = new HashMap<String, String>();
			if (!TextUtils.isEmpty(body.getSecret())) {
				// The header is added only when the body has a secret.
				headers.put("share-secret", body.getSecret());
			}
			HttpFileManager manager = new HttpFileManager(this, EMChatConfig.getInstance().getStorageUrl());
			// The download runs on its own thread, keeping network work off the UI thread.
			new Thread(new VideoDownloadTask(this, manager, body.getRemoteUrl(), headers, new VideoDownloadCallback(this))).start();
		}
	}

	void playVideo(String path) {
		// A new MediaController gives the video view play, pause and seek controls.
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(Uri.fromFile(new File(path)));
		videoView.start();
	}
}
