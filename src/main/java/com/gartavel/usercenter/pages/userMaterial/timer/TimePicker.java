package com.gartavel.usercenter.pages.userMaterial.timer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.gartavel.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date wheels for the birthday dialog, built inside the host view. getTime gives the picked date
 * as yyyy-MM-dd; the day wheel follows the length of the picked month.
 */
public class TimePicker {
    private static final int START_YEAR = 1900;
    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;

    public TimePicker(View host) {
        View wheels = View.inflate(host.getContext(), R.layout.timepicker, (ViewGroup) host);
        yearWheel = (NumberPicker) wheels.findViewById(R.id.year);
        monthWheel = (NumberPicker) wheels.findViewById(R.id.month);
        dayWheel = (NumberPicker) wheels.findViewById(R.id.day);
        yearWheel.setMinValue(START_YEAR);
        yearWheel.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
        monthWheel.setMinValue(1);
        monthWheel.setMaxValue(12);
        dayWheel.setMinValue(1);
        DayRangeListener listener = new DayRangeListener(this);
        yearWheel.setOnValueChangedListener(listener);
        monthWheel.setOnValueChangedListener(listener);
        updateDayRange();
    }

    /**
     * month is zero-based, as Calendar gives it. A birthday is a date, so hour and minute are not
     * shown.
     */
    public void setTime(int year, int month, int day, int hour, int minute) {
        yearWheel.setValue(year);
        monthWheel.setValue(month + 1);
        updateDayRange();
        dayWheel.setValue(day);
    }

    final void updateDayRange() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
        dayWheel.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public String getTime() {
        return String.format(Locale.US, "%04d-%02d-%02d", yearWheel.getValue(),
                monthWheel.getValue(), dayWheel.getValue());
    }
}
