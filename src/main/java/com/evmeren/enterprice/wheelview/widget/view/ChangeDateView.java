/*
 * A year, month and day wheel picker for dates. initView inflates the wheels, sets their ranges
 * and turns them to today. updateWheelView turns them to a "yyyy-MM-dd" string. Each turn by the
 * user passes through onValueChange, which keeps the day wheel's range in step with the year and
 * month and then reports all three values. initView must run before updateWheelView can move
 * anything.
 */
package com.evmeren.enterprice.wheelview.widget.view;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.evmeren.enterprice.R;

import java.util.Calendar;

/**
 * 年、月、日三个滚轮组成的日期选择器。initView生成控件，updateWheelView把滚轮转到给定日期，
 * 用户转动滚轮后把选中的年月日回调给OnDateListener
 */
public class ChangeDateView implements NumberPicker.OnValueChangeListener {

    /**
     * Lowest year on the year wheel; the highest is ten years past the current one, so in 2016 the
     * range is 2000 to 2026.
     */
    private static final int START_YEAR = 2000;

    private final Activity activity;
    /**
     * Null until initView runs.
     */
    private NumberPicker wheelYear, wheelMonth, wheelDay;
    private OnDateListener dateListener;

    public ChangeDateView(Activity activity) {
        this.activity = activity;
    }

    public View initView() {
        View view = activity.getLayoutInflater().inflate(R.layout.wheel_date_picker, null);
        wheelYear = (NumberPicker) view.findViewById(R.id.year);
        wheelMonth = (NumberPicker) view.findViewById(R.id.month);
        wheelDay = (NumberPicker) view.findViewById(R.id.day);
        Calendar today = Calendar.getInstance();
        wheelYear.setMinValue(START_YEAR);
        wheelYear.setMaxValue(today.get(Calendar.YEAR) + 10);
        wheelMonth.setMinValue(1);
        wheelMonth.setMaxValue(12);
        wheelDay.setMinValue(1);
        wheelYear.setWrapSelectorWheel(false);
        wheelYear.setOnValueChangedListener(this);
        wheelMonth.setOnValueChangedListener(this);
        wheelDay.setOnValueChangedListener(this);
        // Calendar months count from zero, hence the +1. Setting a value in code does not call
        // onValueChange, so the listener hears nothing here.
        setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        return view;
    }

    public void setDateListener(OnDateListener dateListener) {
        this.dateListener = dateListener;
    }

    /**
     * @param date yyyy-MM-dd，如2016-03-07
     */
    public void updateWheelView(String date) {
        // BaseActivity's popup shows the wheels of the first ChangeDateView only; another one
        // that never built its wheels has nothing to turn
        if (wheelYear == null) {
            return;
        }
        // Parsing "2016-03-07" gives 2016, 3 and 7. A string with fewer than three parts or
        // non-digits throws.
        String[] parts = date.trim().split("-");
        setDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    private void setDate(int year, int month, int day) {
        wheelYear.setValue(year);
        wheelMonth.setValue(month);
        // The month's day range is set before the day, so a day such as 29 only fits once February
        // 2016 is chosen.
        updateDays();
        wheelDay.setValue(day);
    }

    /**
     * The day wheel ends at the last day of the chosen month, e.g. 29 for February 2016.
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so the date set next has nothing else in it;
        // Calendar's month is zero-based, hence the -1.
        calendar.clear();
        calendar.set(wheelYear.getValue(), wheelMonth.getValue() - 1, 1);
        // If the day shown is past the new maximum, NumberPicker lowers it, e.g. 31 becomes 30
        // when the month turns to April.
        wheelDay.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // A turn of the day wheel cannot change the month length, so only year and month turns
        // recompute it.
        if (picker != wheelDay) {
            updateDays();
        }
        if (dateListener != null) {
            dateListener.onClick(String.valueOf(wheelYear.getValue()), String.valueOf(wheelMonth.getValue()),
                    String.valueOf(wheelDay.getValue()));
        }
    }

    public interface OnDateListener {
        /**
         * @param year  年，如"2016"
         * @param month 月，不补零，如"3"
         * @param day   日，不补零，如"7"
         */
        void onClick(String year, String month, String day);
    }
}
