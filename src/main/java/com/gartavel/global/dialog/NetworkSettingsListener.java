/*
 * Confirm listener that opens the system network settings from the Context it was built with,
 * whichever view was clicked.
 */
package com.gartavel.global.dialog;

import android.content.Context;
import android.view.View;

import com.gartavel.global.util.IntentUtils;
import com.gartavel.usercenter.pages.message.dialog.ConfirmListener;

/**
 * Opens the system network settings.
 */
class NetworkSettingsListener implements ConfirmListener {
    final Context context;

    NetworkSettingsListener(Context context) {
        this.context = context;
    }

    @Override
    public void onConfirm(View view) {
        IntentUtils.openNetworkSettings(context);
    }
}
