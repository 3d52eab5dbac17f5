/*
 * Callback for the ConfirmDialog cancel button, given the clicked view.
 */
package com.gartavel.usercenter.pages.message.dialog;

import android.view.View;

public interface CancelListener {
	public void onCancel(View view);
}
