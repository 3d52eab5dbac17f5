/*
 * Shows three check boxes for new-message notification, sound and vibration, each starting from
 * the value in the chat helper's settings. One shared listener handles all three and tells them
 * apart by view id.
 */
package com.gartavel.usercenter.pages.imSetting;

import android.os.Bundle;
import android.widget.CheckBox;

import com.gartavel.R;
import com.gartavel.global.activity.NormalActivity;
import com.gartavel.global.components.chat.helper.ChatSdkHelper;
import com.gartavel.global.components.chat.settings.Settings;

/**
 * 聊天设置：新消息提醒、声音、振动
 */
public class IMSettingActivity extends NormalActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_setting);

		Settings settings = ChatSdkHelper.getInstance().getSettings();
		SwitchChangeListener listener = new SwitchChangeListener(settings);
		// The checked state is set before the listener is attached, so restoring the stored values
		// does not write them back.
		initSwitch(R.id.notify_switch, settings.isNotifyBySoundAndVibrate(), listener);
		initSwitch(R.id.sound_switch, settings.isNoticeBySound(), listener);
		initSwitch(R.id.vibrate_switch, settings.isNoticedByVibrate(), listener);
	}

	private void initSwitch(int id, boolean checked, SwitchChangeListener listener) {
		CheckBox checkBox = (CheckBox) findViewById(id);
		checkBox.setChecked(checked);
		checkBox.setOnCheckedChangeListener(listener);
	}
}
