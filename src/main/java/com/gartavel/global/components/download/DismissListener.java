/*
 * Click handler for the optional-update cancel button; it only dismisses the UpdateManager's
 * dialog.
 */
package com.gartavel.global.components.download;

import android.view.View;

class DismissListener implements android.view.View.OnClickListener {
	final UpdateManager dialog;

	 DismissListener(UpdateManager dialog) {
		this.dialog = dialog;
    }
	
	@Override
	public void onClick(View v) {
		dialog.dialog.dismiss();
	}
}//END CLASS
