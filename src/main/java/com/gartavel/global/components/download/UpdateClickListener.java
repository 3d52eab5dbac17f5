/*
 * Confirm button of the optional-update dialog: it calls UpdateManager.startUpdate and then
 * dismisses the dialog, with no downloadStarted guard.
 */
package com.gartavel.global.components.download;

import android.view.View;

import com.gartavel.global.components.download.model.DownloadInfo;

class UpdateClickListener implements android.view.View.OnClickListener {
    final UpdateManager dialog;
    final DownloadInfo updateInfo;

    UpdateClickListener(UpdateManager dialog, DownloadInfo updateInfo) {
		this.dialog = dialog;
		this.updateInfo = updateInfo;
	}
	
	@Override
	public void onClick(View v) {
		
			// The update is started before dismissing, so startUpdate can still show its toast
			// over the activity.
			dialog.startUpdate(updateInfo);  
			dialog.dialog.dismiss();
				
	}//END FUNCTION
}//END CLASS
