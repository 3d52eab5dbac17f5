/*
 * Exit button of the forced-update dialog: it dismisses the dialog and restarts MainActivity with
 * forceUpdate set to true.
 */
package com.gartavel.global.components.download;

import android.os.Bundle;
import android.view.View;

import com.gartavel.global.util.IntentUtils;
import com.gartavel.main.pages.main.MainActivity;

 class ExitClickListener implements android.view.View.OnClickListener {
 	final UpdateManager dialog;

	 ExitClickListener(UpdateManager dialog) {
			this.dialog = dialog;
   }
	
	@Override
	public void onClick(View v) {
		dialog.dialog.dismiss();
		// A last-check time of 0 makes AppUpdateChecker.isCheckDue true, so the next checkIfNeeded
		// asks the server again.
		dialog.preferences.setLastAppUpdateTime(0);
		Bundle extras = new Bundle();
		extras.putBoolean("forceUpdate", true);
		IntentUtils.startActivity(dialog.activity, MainActivity.class, extras);			
	}//END FUNCTION
}//END CLASS
