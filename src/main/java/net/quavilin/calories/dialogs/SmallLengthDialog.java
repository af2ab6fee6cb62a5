/*
 * Shows a modal dialog for picking a short length in centimeters or inches, using two
 * NumberPickers: one for the whole part and one for a single decimal digit. The constructor builds
 * the dialog and shows it at once. setNewData loads the pickers from the current LocalLength in
 * the selected unit, and every picker change calls enterValues, which rebuilds localLength from
 * both picker values. The selected unit lives in metricsTypeLength, which is read from stored
 * settings at start and written back on save. Save hands the anchor view and the latest
 * localLength to SuccessListener, and Cancel calls CancelListener.
 */
package net.quavilin.calories.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.lang.reflect.Field;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.Obj.LocalLength;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.inet;
import net.quavilin.calories.utils.ConstantsArray;

public class SmallLengthDialog {
    private static final String TAG = "LengthDialog";
    private Context ctx;
    NumberPicker np1, np2;
    AlertDialog.Builder alertDialog;
    LinearLayout view;
    TextView unitName, decimalSeparator;
    private final SuccessListener successListener;
    private final CancelListener cancelListener;
    View anchorView;
    LocalLength localLength;
    /**
     * Unit index, and also the spinner position: 0 is centimeters and 1 is inches; any other value
     * leaves the pickers unconfigured and localLength unchanged.
     */
    private int metricsTypeLength = 0;

    /**
     * ctxMain must be an Activity, because it is cast to get the layout inflater and to check
     * isFinishing; nothing needs to be called after construction because the dialog is already
     * shown.
     */
    public SmallLengthDialog(Context ctxMain, View vMain, LocalLength llMain, String title, SuccessListener onSuccesListener, CancelListener onCancelListener) {
        ctx = ctxMain;
        successListener = onSuccesListener;
        cancelListener = onCancelListener;
        localLength = llMain;
        anchorView = vMain;
        Utils.Logd(TAG, "CM=" + localLength.getLengthCM());
        Utils.Logd(TAG, "FT=" + localLength.getLengthFT());
        Utils.Logd(TAG, "FTIN=" + localLength.getLengthFTIN());
        Utils.Logd(TAG, "IN=" + localLength.getLengthIN());
        // Stored as a long and narrowed to int; defaults to 0 (centimeters) when nothing has been
        // saved yet.
        metricsTypeLength = (int) SC.getInstance().loadLong("metricsTypeLength", 0L);
        Utils.Logd(TAG, "metricsTypeLength=" + metricsTypeLength);

        alertDialog = new AlertDialog.Builder(ctx);
        view = (LinearLayout) ((Activity) ctx).getLayoutInflater().inflate(R.layout.dialog_length, null);

        TextView tvTitle = (TextView) view.findViewById(R.id.tVtitle);
        tvTitle.setText(title);
        TextView tvInfo = (TextView) view.findViewById(R.id.tVtitleInfo);
        tvInfo.setText("");

        unitName = (TextView) view.findViewById(R.id.nameWeight);
        decimalSeparator = (TextView) view.findViewById(R.id.zapaytaya);
        np1 = (NumberPicker) view.findViewById(R.id.numberPicker1);
        np2 = (NumberPicker) view.findViewById(R.id.numberPicker2);

        Spinner s = (Spinner) view.findViewById(R.id.s_type);
        ArrayAdapter<String> adapter_metrics = new ArrayAdapter<String>(ctx, R.layout.spinner_layout_activ, ConstantsArray.getArrayItemLengthSmall());
        adapter_metrics.setDropDownViewResource(R.layout.item_spinner_dropdown_profile);
        s.setAdapter(adapter_metrics);
        // заполним спинер
        s.setSelection(metricsTypeLength);
        // Switching the unit redraws both pickers from the current localLength in the newly
        // selected unit.
        s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                metricsTypeLength = position;
                setNewData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Filled directly here so the pickers hold the incoming length regardless of when the
        // spinner delivers its selection event.
        setNewData();

        inet.setNumberPickerTextColor(ctx, np1, 0);
        np1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker,
                                      int oldVal, int newVal) {
                // Each change rebuilds localLength from both pickers, so the Save handler sees the
                // last picker state without reading the pickers itself.
                enterValues();
            }
        });
        np2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker,
                                      int oldVal, int newVal) {
                enterValues();
            }
        });

        // Back presses and outside touches do not close the dialog, so it closes only through one
        // of the two buttons.
        alertDialog.setCancelable(false);
        alertDialog.setView(view);

        alertDialog.setPositiveButton(LC.getString("save", R.string.save), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Persisting the unit makes the next dialog open in the same unit.
                SC.getInstance().saveLong("metricsTypeLength", metricsTypeLength);
                localLength.setDefValues(false);
                if (successListener != null) {
                    // localLength is the object last built by enterValues, which can be a
                    // different instance from llMain, so callers should use this argument rather
                    // than their own reference.
                    successListener.onSuccess(anchorView, localLength);
                }
                dialog.cancel();
            }
        });

        alertDialog.setNegativeButton(LC.getString("cancel", R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dialog.cancel();
            }
        });
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        // The dialog is not shown for an activity that is already finishing.
        if (!((Activity) ctx).isFinishing()) alertDialog.show();


    }

    /**
     * Example in centimeters: np1 = 172 and np2 = 5 give 172 + 5 / 10f = 172.5; the float divisor
     * keeps the tenth, which integer division would drop to 0.
     */
    private void enterValues() {
        if (metricsTypeLength == 0) {
            //cm
            localLength = LC.getLocalLengthCM(np1.getValue() + np2.getValue() / 10f);
        } else if (metricsTypeLength == 1) {
            //in
            localLength = LC.getLocalLengthIN(np1.getValue() + np2.getValue() / 10f);
        }
    }

    private void setNewData() {
        if (metricsTypeLength == 0) {
            decimalSeparator.setVisibility(View.VISIBLE);
            unitName.setVisibility(View.VISIBLE);
            unitName.setText(LC.getString("cm", R.string.cm));

            // Whole centimeters are limited to the range 1 to 200.
            np1.setMaxValue(200);// устанавливаем максимально допустимое значение
            np1.setMinValue(1); // устанавливаем минимально допустимое значение
            np1.setValue((int) localLength.getLengthCM());
            np1.setFormatter(null);

            // Extracts the first decimal digit: for 172.5, (int) 1725.0 - 172 * 10 = 5; the cast
            // applies to getLengthCM() before the multiplication.
            int b = (int) (localLength.getLengthCM() * 10f) - (int) localLength.getLengthCM() * 10;
            np2.setMaxValue(9);
            np2.setMinValue(0);
            np2.setValue(b);
            np2.setFormatter(null);
        } else if (metricsTypeLength == 1) {
            decimalSeparator.setVisibility(View.VISIBLE);
            unitName.setVisibility(View.VISIBLE);
            unitName.setText(LC.getString("ins", R.string.ins));

            // Whole inches are limited to the range 0 to 78.
            np1.setMaxValue(78);// устанавливаем максимально допустимое значение
            np1.setMinValue(0); // устанавливаем минимально допустимое значение
            np1.setValue((int) localLength.getLengthIN());
            np1.setFormatter(null);

            int b = (int) (localLength.getLengthIN() * 10f) - (int) localLength.getLengthIN() * 10;
            np2.setMaxValue(9);
            np2.setMinValue(0);
            np2.setValue(b);
            np2.setFormatter(null);
        }

        // Reflection reaches NumberPicker's private mInputText and removes its input filters, so
        // typed text is not restricted by them; if the field is missing or inaccessible, the stack
        // trace is printed and the picker keeps its filters.
        try {
            Field f = NumberPicker.class.getDeclaredField("mInputText");
            f.setAccessible(true);
            EditText inputText = (EditText) f.get(np1);
            inputText.setFilters(new InputFilter[0]);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The same filter removal is applied to the decimal picker.
        try {
            Field f1 = NumberPicker.class.getDeclaredField("mInputText");
            f1.setAccessible(true);
            EditText inputText1 = (EditText) f1.get(np2);
            inputText1.setFilters(new InputFilter[0]);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the view passed to the constructor as vMain, together with the length built from
     * the pickers.
     */
    public interface SuccessListener {
        void onSuccess(View v, LocalLength localLength);
    }

    public interface CancelListener {
        void onCancel();
    }
}
