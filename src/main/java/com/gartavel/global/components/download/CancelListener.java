/*
 * When the forced-update dialog is cancelled, dismisses the UpdateManager's dialog and then calls
 * onFinished on its DownloadCallback if one is set.
 */
package com.gartavel.global.components.download;

import android.content.DialogInterface;

 class CancelListener implements android.content.DialogInterface.OnCancelListener {
	 final UpdateManager dialog;
    CancelListener(UpdateManager dialog) {
 	  this.dialog = dialog;
 
     }
	
	@Override
	public void onCancel(DialogInterface dialogInterface) {
		dialog.dialog.dismiss();
		if (dialog.listener != null) {
			dialog.listener.onFinished();
		}
	}
}//END CLASS
