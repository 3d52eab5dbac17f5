/*
 * Confirm-button handler for the birthday dialog: copies the picker's time text into the
 * activity's birthday field, then closes the dialog.
 */
package com.gartavel.usercenter.pages.userMaterial;

import android.view.View;

import com.gartavel.usercenter.pages.userMaterial.dialog.AvatarDialog;
import com.gartavel.usercenter.pages.userMaterial.timer.TimePicker;

class TimePickerConfirmListener implements View.OnClickListener {
    final  UserMaterialActivity activity;
    final TimePicker timePicker;
    final  AvatarDialog dialog;

    TimePickerConfirmListener(UserMaterialActivity userMaterialActivity, TimePicker picker, AvatarDialog dialog) {
        this.activity = userMaterialActivity;
        this.timePicker = picker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // This text is later read back, trimmed, and sent as the birthday when the profile is
        // submitted.
        activity.birthdayText.setText(timePicker.getTime());
        dialog.dismiss();
    }
}
