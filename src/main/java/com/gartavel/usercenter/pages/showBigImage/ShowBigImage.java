/*
 * Chooses the image path from the body's local URL or, when that is empty, the cache directory
 * plus the file name. It then tries the shared image cache, then a decode scaled to the screen.
 * Only when both yield no bitmap does it open a progress dialog and start a thread running a
 * DownloadFileTask whose outcome goes to an ImageDownloadCallback.
 */
package com.gartavel.usercenter.pages.showBigImage;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.easemob.chat.EMChatConfig;
import com.easemob.chat.FileMessageBody;
import com.easemob.cloud.HttpFileManager;
import com.easemob.util.ImageUtils;
import com.gartavel.R;
import com.gartavel.usercenter.pages.imBase.IMBaseActivity;
import com.gartavel.usercenter.utils.ImageCache;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 查看大图：extra "msgbody" 为图片消息体；本地没有时先下载，点击关闭
 */
public class ShowBigImage extends IMBaseActivity {

	String imagePath;
	ProgressDialog progressDialog;
	ImageView imageView;
	int placeholderResId = R.drawable.default_image;
	Bitmap bitmap;
	boolean imageLoaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_big_image);
		imageView = (ImageView) findViewById(R.id.image);
		imageView.setOnClickListener(new CloseClickListener(this));

		FileMessageBody body = (FileMessageBody) getIntent().getParcelableExtra("msgbody");
		imagePath = body.getLocalUrl();
		if (TextUtils.isEmpty(imagePath)) {
			// Example: with no local URL and file name a.jpg, the path becomes the cache
			// directory's absolute path ending in /a.jpg.
			imagePath = new File(getCacheDir(), body.getFileName()).getAbsolutePath();
		}

		bitmap = ImageCache.getInstance().get(imagePath);
		if (bitmap == null && new File(imagePath).exists()) {
			// Decoding is bounded by the screen's width and height in pixels, so a large original
			// does not need a full-size bitmap.
			bitmap = ImageUtils.decodeScaleImage(imagePath, getResources().getDisplayMetrics().widthPixels,
					getResources().getDisplayMetrics().heightPixels);
		}
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			// imageLoaded records whether a bitmap was shown here without a download.
			imageLoaded = true;
		} else {
			// 下载原图
			Map<String, String> headers = new HashMap<String, String>();
			if (!TextUtils.isEmpty(body.getSecret())) {
				// The share-secret header is sent only when the body carries a secret.
				headers.put("share-secret", body.getSecret());
			}
			progressDialog = new ProgressDialog(this);
			// Touching outside the dialog does not dismiss it.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("下载图片: 0%");
			progressDialog.show();
			HttpFileManager manager = new HttpFileManager(this, EMChatConfig.getInstance().getStorageUrl());
			new Thread(new DownloadFileTask(this, manager, body.getRemoteUrl(), headers, new ImageDownloadCallback(this))).start();
		}
	}

	@Override
	protected void onDestroy() {
		// The dialog exists only when a download was started, hence the null check; dismissing it
		// here stops it outliving the page.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
