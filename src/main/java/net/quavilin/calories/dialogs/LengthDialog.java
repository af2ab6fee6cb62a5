/*
 * Shows a non-cancelable dialog for editing a LocalLength with two NumberPickers and a unit
 * spinner. Mode 0 means centimetres plus tenths; mode 1 means feet plus inches. The mode is loaded
 * from the "metricsTypeLength" setting. setNewData configures the pickers' ranges, formatters and
 * values from ll for the current mode. Each picker change calls enterValues, which replaces ll
 * with a new LocalLength built from both pickers. Save stores the mode and hands ll to the success
 * listener; Cancel calls only the cancel listener.
 */
package net.quavilin.calories.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.LayoutInflater;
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

public class LengthDialog {
    private static final String TAG = "LengthDialog";
    private Context ctx;
    AlertDialog.Builder alertDialog;
    private final SuccessListener succesListener;
    private final CancelListener cancelListener;
    TextView nameWeight;
    TextView zapaytaya;
    NumberPicker np1;
    NumberPicker np2;
    LinearLayout view;
    /**
     * The current length, replaced as a whole by enterValues after each picker change; it is the
     * object passed to the success listener.
     */
    LocalLength ll;
    /**
     * Holds 0 for centimetres or 1 for feet and inches. Any other value matches no branch in
     * setNewData or enterValues.
     */
    private int metricsTypeLength = 0;

    public interface SuccessListener {
        void onSuccess(LocalLength ll);
    }

    public interface CancelListener {
        void onCancel();
    }

    public LengthDialog(Context context, LocalLength _ll, String title, SuccessListener onSuccesListener, CancelListener onCancelListener) {
        ctx = context;
        succesListener = onSuccesListener;
        cancelListener = onCancelListener;
        ll = _ll;

        Utils.Logd(TAG, "CM=" + ll.getLengthCM());
        Utils.Logd(TAG, "FT=" + ll.getLengthFT());
        Utils.Logd(TAG, "FTIN=" + ll.getLengthFTIN());
        Utils.Logd(TAG, "IN=" + ll.getLengthIN());


        // The same number is the spinner index (setSelection here, selectedItemPosition below), so
        // the item order in getArrayItemLength must match modes 0 and 1.
        metricsTypeLength = (int) SC.getInstance().loadLong("metricsTypeLength", 0);

        Utils.Logd(TAG, "metricsTypeLength=" + metricsTypeLength);

        alertDialog = new AlertDialog.Builder(ctx);
        LayoutInflater inflater = ((Activity) ctx).getLayoutInflater();
        view = (LinearLayout) inflater.inflate(R.layout.dialog_length, null);

        TextView tVtitle = (TextView) view.findViewById(R.id.tVtitle);
        tVtitle.setText(title);
        TextView tVtitleInfo = (TextView) view.findViewById(R.id.tVtitleInfo);
        tVtitleInfo.setText("");

        nameWeight = (TextView) view.findViewById(R.id.nameWeight);

        zapaytaya = (TextView) view.findViewById(R.id.zapaytaya);


        np1 = (NumberPicker) view.findViewById(R.id.numberPicker1);
        np2 = (NumberPicker) view.findViewById(R.id.numberPicker2);

        Spinner s_type = view.findViewById(R.id.s_type);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(ctx, R.layout.spinner_layout_activ, ConstantsArray.getArrayItemLength());
        adapter.setDropDownViewResource(R.layout.item_spinner_dropdown_profile);
        s_type.setAdapter(adapter);
        s_type.setSelection(metricsTypeLength);
        s_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {

                // Switching units only redraws the pickers from ll. NumberPicker.setValue does not
                // fire OnValueChangeListener, so ll is not rebuilt until the user turns a picker.
                metricsTypeLength = selectedItemPosition;

                setNewData();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // Configures the pickers once before the value listeners are attached.
        setNewData();

        inet.setNumberPickerTextColor(ctx, np1, 0);
        np1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                enterValues();
            }
        });

        np2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                enterValues();
            }
        });

        // Back presses and outside taps do not close the dialog; it ends through Save or Cancel.
        alertDialog.setCancelable(false);

        alertDialog.setView(view);
        alertDialog.setPositiveButton(LC.getString("save", R.string.save), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // The unit is persisted only on Save; after Cancel the stored unit stays as it
                // was, even if the spinner was changed.
                SC.getInstance().saveLong("metricsTypeLength", metricsTypeLength);
                ll.setDefValues(false);
                if (succesListener != null) {
                    // ll is whatever enterValues last built, or the object passed in if no picker
                    // was turned.
                    succesListener.onSuccess(ll);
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
            public void onDismiss(DialogInterface dialog) {
            }
        });


        if (!((Activity) ctx).isFinishing()) {
            alertDialog.show();
        }

    }

    /**
     * Rebuilds ll from the pickers in the current unit. For example, 175 on the first picker and 3
     * on the second gives 175.3 cm.
     */
    private void enterValues() {
        if (metricsTypeLength == 0) {
            // whole centimetres from the first picker, tenths from the second
            float val = np1.getValue() + (float) np2.getValue() / 10f;
            ll = LC.getLocalLengthCM(val);
        } else if (metricsTypeLength == 1) {
            // Feet and inches go in separately; for example, 5 and 11 mean 5 ft 11 in.
            ll = LC.getLocalLengthFTIN(np1.getValue(), np2.getValue());
        }
    }

    private void setNewData() {
        if (metricsTypeLength == 0) {
            zapaytaya.setVisibility(View.VISIBLE);
            nameWeight.setVisibility(View.VISIBLE);
            nameWeight.setText(LC.getString("cm", R.string.cm));

            // Whole centimetres run from 30 to 272, and the second picker holds tenths from 0 to
            // 9.
            np1.setMaxValue(272);
            np1.setMinValue(30);
            np1.setValue((int) ll.getLengthCM());
            // Clears the feet and inch formatters left over from mode 1, so plain numbers show.
            np1.setFormatter(null);

            // Extracts the tenths digit. For example, 170.5 cm gives (int) 1705.0 - 170 * 10 = 5.
            int num3 = (int) (ll.getLengthCM() * 10) - (((int) ll.getLengthCM()) * 10);

            np2.setMaxValue(9);
            np2.setMinValue(0);
            np2.setValue(num3);
            np2.setFormatter(null);
        } else if (metricsTypeLength == 1) {
            // The decimal mark stays invisible but keeps its space, while the unit label is
            // removed, because the formatters below show the units.
            zapaytaya.setVisibility(View.INVISIBLE);
            nameWeight.setVisibility(View.GONE);

            // Feet run from 1 to 8 and inches from 0 to 11. The formatters append localized unit
            // words, for example "5 " followed by the fut string.
            np1.setMaxValue(8);
            np1.setMinValue(1);
            np1.setValue(ll.getLengthFT());
            np1.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + " " + LC.getString("fut", R.string.fut);
                }
            });

            np2.setMaxValue(11);
            np2.setMinValue(0);
            np2.setValue(ll.getLengthFTIN());
            np2.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + " " + LC.getString("ins", R.string.ins);
                }
            });
        }

        // clear the input filters of the pickers' internal text fields
        try {
            // Reaches NumberPicker's private "mInputText" EditText by reflection and empties its
            // input filters. If the field is missing or not accessible, the exception is printed
            // and that picker keeps its filters.
            Field f = NumberPicker.class.getDeclaredField("mInputText");
            f.setAccessible(true);
            EditText inputText = (EditText) f.get(np1);
            inputText.setFilters(new InputFilter[]{});

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Repeats the same filter removal for the second picker.
        try {
            Field f = NumberPicker.class.getDeclaredField("mInputText");
            f.setAccessible(true);
            EditText inputText = (EditText) f.get(np2);
            inputText.setFilters(new InputFilter[]{});

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }
}
