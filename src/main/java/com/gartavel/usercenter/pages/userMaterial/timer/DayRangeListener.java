package com.gartavel.usercenter.pages.userMaterial.timer;

import android.widget.NumberPicker;

/**
 * A new year or month changes how many days the day wheel offers.
 */
class DayRangeListener implements NumberPicker.OnValueChangeListener {
    final TimePicker picker;

    DayRangeListener(TimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onValueChange(NumberPicker wheel, int oldValue, int newValue) {
        picker.updateDayRange();
    }
}
