/*
 * A two-button confirmation dialog built on BaseDialog. initView inflates layout_confirm_dialog
 * and gives each button a click listener that runs the matching callback, if any, and then
 * dismisses the dialog. The callbacks are package-private fields that those listeners read at
 * click time, so callbacks set after initView still take effect.
 */
package com.gartavel.usercenter.pages.message.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.global.dialog.BaseDialog;

public class ConfirmDialog extends BaseDialog{
	private Button confirmButton;
	private Button cancelButton;
    CancelListener cancelListener;
    ConfirmListener confirmListener;
	public ConfirmDialog(Context context) {
		super(context);
	}
	
	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
	}
	
	@Override
	public void initView() {
		View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_confirm_dialog, null);
		this.setContentView(rootView);
		confirmButton = (Button)rootView.findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		cancelButton = (Button)rootView.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}
	
	public void setCancelListener(CancelListener cLsn){
		cancelListener=cLsn;
	}
	
	public void setConfirmListener(ConfirmListener cLsn){
		confirmListener=cLsn;
	}
	
	/**
	 * Finds the message view in the dialog's current content, so the layout has to be set before
	 * this is called.
	 */
	public void setMessage(CharSequence message) {
		TextView messageTV = (TextView) findViewById(R.id.message);
		messageTV.setText(message);
	}
	
	/**
	 * Both text setters do nothing until initView has assigned the buttons, and they ignore a null
	 * name.
	 */
	public void setCancelText(String name) {
		if (cancelButton != null && name != null) {
			cancelButton.setText(name);
		}
	}
	
	public void setConfirmText(String name) {
		if (confirmButton != null && name != null) {
			confirmButton.setText(name);
		}
	}
}
