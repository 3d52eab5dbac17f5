/*
 * Shows a message with a confirm button and an optional cancel button. A caller that started it
 * for a result can tell the two apart: only ok sets RESULT_OK, while cancel or leaving any other
 * way finishes with no result, which arrives as RESULT_CANCELED.
 */
package com.gartavel.usercenter.pages.alterDialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.usercenter.pages.imBase.IMBaseActivity;

/**
 * 对话框样式的提示页：extra "msg" 为提示文字，"cancel" 显示取消按钮，"titleIsCancel" 隐藏标题；
 * 确定返回RESULT_OK
 */
public class AlertDialogActivity extends IMBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);
		((TextView) findViewById(R.id.message)).setText(getIntent().getStringExtra("msg"));
		// The cancel button is hidden unless the caller asks for it.
		if (!getIntent().getBooleanExtra("cancel", false)) {
			findViewById(R.id.btn_cancel).setVisibility(View.GONE);
		}
		if (getIntent().getBooleanExtra("titleIsCancel", false)) {
			findViewById(R.id.title).setVisibility(View.GONE);
		}
	}

	/**
	 * 确定 (android:onClick)
	 */
	public void ok(View view) {
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * 取消 (android:onClick)
	 */
	public void cancel(View view) {
		// No result is set here, so the caller gets the default RESULT_CANCELED.
		finish();
	}
}
