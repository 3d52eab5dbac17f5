/*
 * Handles the confirm button of the forced-update dialog, which stays open afterwards. The first
 * click changes the status text, greys the button and starts the download in one of three ways:
 * through the browser, through DownloadManager, or into internal storage. The downloadStarted flag
 * on the shared UpdateManager makes any later click show a toast instead of starting another
 * download.
 */
package com.gartavel.global.components.download;

import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavel.R;
import com.gartavel.global.components.download.model.DownloadInfo;
import com.gartavel.global.util.ToastUtil;

class DownloadClickListener implements android.view.View.OnClickListener {
	final UpdateManager dialog;
	final TextView statusView;
	final Button actionButton;
	final DownloadInfo updateInfo;

	DownloadClickListener(UpdateManager dialog, TextView statusView, Button actionButton, DownloadInfo updateInfo) {
		this.dialog = dialog;
		this.statusView = statusView;
		this.actionButton = actionButton;
		this.updateInfo = updateInfo;
	}
	
	@Override
	public void onClick(View v) { 			
		if (!dialog.downloadStarted) {   			
			statusView.setText(dialog.activity.getString(R.string.downloading_text));
			actionButton.setBackgroundResource(R.drawable.bg_btn_dialog_solid_disabled);
			Uri uri = Uri.parse(updateInfo.getUrl().trim());
			
			// Below API 8 the URL is only handed to a browser.
			if (Build.VERSION.SDK_INT < 8) {  
				dialog.openInBrowser(uri);
				dialog.downloadStarted = true;
		    } else {
		    	// With external storage mounted, DownloadManager saves into the public directory;
		    	// otherwise downloadIntoRom fetches into the app cache. Unlike startUpdate, no
		    	// missing-storage toast is shown here.
		    	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
		    		 dialog.downloadWithManager(uri);
		    		 dialog.downloadStarted = true;
		    	}
				else {
					dialog.downloadIntoRom(updateInfo.getUrl());
					dialog.downloadStarted = true;
				}			
		    }		
		}
		else {			
			ToastUtil.makeText(dialog.activity, dialog.activity.getString(R.string.notice_version_downloading), Toast.LENGTH_SHORT).show();
		}			
	}//END FUNCTION
}//END CLASS
