// Stand-in for SpinnerDatePicker's DatePicker (not the real library): day, month and year
// spinners built from framework NumberPickers. Months are 0-based, as in java.util.Calendar.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class DatePicker extends LinearLayout {

    interface OnDateChangedListener {
        void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final NumberPicker dayPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker yearPicker;
    private final Calendar current = Calendar.getInstance();
    private final Calendar minDate = Calendar.getInstance();
    private final Calendar maxDate = Calendar.getInstance();
    private OnDateChangedListener listener;

    public DatePicker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        dayPicker = addPicker(context);
        monthPicker = addPicker(context);
        yearPicker = addPicker(context);
        minDate.clear();
        minDate.set(1900, Calendar.JANUARY, 1);
        maxDate.clear();
        maxDate.set(2100, Calendar.DECEMBER, 31);
        NumberPicker.OnValueChangeListener onChange = (picker, oldVal, newVal) -> onSpinnerChanged();
        dayPicker.setOnValueChangedListener(onChange);
        monthPicker.setOnValueChangedListener(onChange);
        yearPicker.setOnValueChangedListener(onChange);
        updateSpinners();
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int margin = Math.round(8 * context.getResources().getDisplayMetrics().density);
        lp.setMargins(margin, 0, margin, 0);
        addView(picker, lp);
        return picker;
    }

    void init(int year, int monthOfYear, int dayOfMonth, OnDateChangedListener listener) {
        this.listener = listener;
        current.clear();
        current.set(year, monthOfYear, dayOfMonth);
        clampAndUpdate();
    }

    void setMinDate(Calendar date) {
        minDate.setTimeInMillis(date.getTimeInMillis());
        clampAndUpdate();
    }

    void setMaxDate(Calendar date) {
        maxDate.setTimeInMillis(date.getTimeInMillis());
        clampAndUpdate();
    }

    public int getYear() {
        return current.get(Calendar.YEAR);
    }

    /** 0-based month. */
    public int getMonth() {
        return current.get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return current.get(Calendar.DAY_OF_MONTH);
    }

    Calendar getDate() {
        return (Calendar) current.clone();
    }

    private void onSpinnerChanged() {
        int year = yearPicker.getValue();
        int month = monthPicker.getValue();
        Calendar probe = Calendar.getInstance();
        probe.clear();
        probe.set(year, month, 1);
        int day = Math.min(dayPicker.getValue(), probe.getActualMaximum(Calendar.DAY_OF_MONTH));
        current.clear();
        current.set(year, month, day);
        clampAndUpdate();
        if (listener != null) {
            listener.onDateChanged(this, getYear(), getMonth(), getDayOfMonth());
        }
    }

    private void clampAndUpdate() {
        if (maxDate.before(minDate)) {
            maxDate.setTimeInMillis(minDate.getTimeInMillis());
        }
        if (current.before(minDate)) {
            current.setTimeInMillis(minDate.getTimeInMillis());
        } else if (current.after(maxDate)) {
            current.setTimeInMillis(maxDate.getTimeInMillis());
        }
        updateSpinners();
    }

    private void updateSpinners() {
        int year = getYear();
        int month = getMonth();
        int minYear = minDate.get(Calendar.YEAR);
        int maxYear = maxDate.get(Calendar.YEAR);
        int minMonth = year == minYear ? minDate.get(Calendar.MONTH) : 0;
        int maxMonth = year == maxYear ? maxDate.get(Calendar.MONTH) : 11;
        int minDay = year == minYear && month == minDate.get(Calendar.MONTH) ? minDate.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = year == maxYear && month == maxDate.get(Calendar.MONTH)
                ? maxDate.get(Calendar.DAY_OF_MONTH) : current.getActualMaximum(Calendar.DAY_OF_MONTH);

        yearPicker.setMinValue(minYear);
        yearPicker.setMaxValue(maxYear);
        yearPicker.setValue(year);
        yearPicker.setWrapSelectorWheel(false);

        String[] names = new DateFormatSymbols().getShortMonths();
        String[] shown = new String[maxMonth - minMonth + 1];
        System.arraycopy(names, minMonth, shown, 0, shown.length);
        monthPicker.setDisplayedValues(null);
        monthPicker.setMinValue(minMonth);
        monthPicker.setMaxValue(maxMonth);
        monthPicker.setDisplayedValues(shown);
        monthPicker.setValue(month);
        monthPicker.setWrapSelectorWheel(false);

        dayPicker.setMinValue(minDay);
        dayPicker.setMaxValue(maxDay);
        dayPicker.setValue(getDayOfMonth());
        dayPicker.setWrapSelectorWheel(false);
    }
}
