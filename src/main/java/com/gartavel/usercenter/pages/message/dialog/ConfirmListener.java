/*
 * Callback for the ConfirmDialog confirm button, given the clicked view.
 */
package com.gartavel.usercenter.pages.message.dialog;

import android.view.View;

public interface ConfirmListener {
	public void onConfirm(View view);
}
