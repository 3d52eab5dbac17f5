/*
 * Writes a toggled switch into both the app's chat settings and the chat manager's options,
 * choosing the pair of setters by the switch's view id.
 */
package com.gartavel.usercenter.pages.imSetting;

import android.widget.CompoundButton;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.gartavel.R;
import com.gartavel.global.components.chat.settings.Settings;

/**
 * Each switch is kept in the chat settings and applied to the chat options at once.
 */
class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {

	final Settings settings;

	SwitchChangeListener(Settings settings) {
		this.settings = settings;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The options object is fetched on each change rather than held.
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		// An id other than the three switches changes nothing.
		switch (buttonView.getId()) {
		case R.id.notify_switch:
			// The stored value and the live option are set together so the two stay in step.
			settings.setNotifyBySoundAndVibrate(isChecked);
			options.setNotifyBySoundAndVibrate(isChecked);
			break;
		case R.id.sound_switch:
			settings.setNoticeBySound(isChecked);
			options.setNoticeBySound(isChecked);
			break;
		case R.id.vibrate_switch:
			settings.setNoticedByVibrate(isChecked);
			options.setNoticedByVibrate(isChecked);
			break;
		}
	}
}
