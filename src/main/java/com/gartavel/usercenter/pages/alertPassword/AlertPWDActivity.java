package com.gartavel.usercenter.pages.alertPassword;

import android.os.Bundle;

import com.gartavel.R;
import com.gartavel.global.activity.NormalActivity;

/**
 * 修改密码页（个人资料页进入）
 */
public class AlertPWDActivity extends NormalActivity {

	/**
	 * The app's backend has no password-change call, so the page holds its title and back only.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alert_pwd);
	}
}
