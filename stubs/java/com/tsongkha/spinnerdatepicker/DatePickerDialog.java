// Stand-in for SpinnerDatePicker's DatePickerDialog (not the real library): a framework
// AlertDialog around the spinner DatePicker. OK hands the picked date (0-based month) to the
// callback; the title can show the picked date.
package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.FrameLayout;

import java.text.DateFormat;
import java.util.Calendar;

public class DatePickerDialog extends AlertDialog {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final DatePicker picker;
    private final boolean showTitle;

    DatePickerDialog(Context context, Context pickerContext, final OnDateSetListener callback,
                     Calendar defaultDate, Calendar minDate, Calendar maxDate, boolean showTitle) {
        super(context);
        this.showTitle = showTitle;
        picker = new DatePicker(pickerContext);
        if (minDate != null) {
            picker.setMinDate(minDate);
        }
        if (maxDate != null) {
            picker.setMaxDate(maxDate);
        }
        picker.init(defaultDate.get(Calendar.YEAR), defaultDate.get(Calendar.MONTH),
                defaultDate.get(Calendar.DAY_OF_MONTH), (view, year, month, day) -> updateTitle());
        FrameLayout frame = new FrameLayout(context);
        frame.addView(picker, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        setView(frame);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (DialogInterface d, int which) -> {
            if (callback != null) {
                callback.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface d, int which) -> cancel());
        updateTitle();
    }

    private void updateTitle() {
        if (showTitle) {
            setTitle(DateFormat.getDateInstance(DateFormat.LONG).format(picker.getDate().getTime()));
        } else {
            setTitle(null);
        }
    }
}
