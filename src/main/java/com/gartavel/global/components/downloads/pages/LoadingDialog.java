/*
 * Confirm dialog with the transparent style. During initView, after the parent has built its
 * views, it sets the message view to the download error text.
 */
package com.gartavel.global.components.downloads.pages;

import android.content.Context;
import android.widget.TextView;

import com.gartavel.R;

import com.gartavel.usercenter.pages.message.dialog.ConfirmDialog;

public class LoadingDialog extends ConfirmDialog {

	public LoadingDialog(Context context) {
		super(context, R.style.TransparentDialogStyle);
	}
	
	@Override
	public void initView() {
		super.initView();
		
		TextView text = (TextView) findViewById(R.id.message);
		text.setText(getContext().getString(R.string.download_error_msg));
	}
}
