package com.gartavel.global.dialog;

import android.content.Context;

import com.gartavel.R;

/**
 * "No network" dialog: its confirm button opens the system network settings.
 */
public class LogoutConfirmDialog extends com.gartavel.usercenter.pages.message.dialog.ConfirmDialog {

    public LogoutConfirmDialog(Context context) {
        super(context);
        setMessage(getText(R.string.global_dialog_no_network_message));
        setConfirmText(getText(R.string.global_dialog_network_settings));
        setConfirmListener(new NetworkSettingsListener(context));
    }
}
