/*
 * Lets the user pick a body weight in kilograms, stones and pounds, or pounds, using two
 * NumberPickers and a unit Spinner, and hands the result to a caller's listener. The LocalWeight
 * in lw is the shared state. setNewData reads it to fill the pickers for the current unit, and
 * enterValues rebuilds it from the pickers on every change, so switching units shows the same
 * weight in the new unit. The chosen unit index is persisted only on save. The context must be an
 * Activity.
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

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.Obj.LocalWeight;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.inet;
import net.quavilin.calories.utils.ConstantsArray;

public class VesDialog {
    private static final String TAG = "VesDialog";
    private Context ctx;
    LinearLayout view;
    AlertDialog.Builder alertDialog;
    NumberPicker np1,np2;
    TextView nameWeight,zapaytaya;
    Spinner s_type_weight;

    /**
     * Unit index matching the spinner position: 0 kilograms, 1 stones and pounds, 2 pounds.
     * enterValues treats any other value as kilograms.
     */
    private int metricsTypeWeight = 0;

    /**
     * Current weight in every unit; reassigned from LC on each picker change.
     */
    LocalWeight lw;

    private final SuccessListener succesListener;
    private final CancelListener cancelListener;

    public interface SuccessListener {
        void onSuccess(LocalWeight lw);
    }
    public interface CancelListener {
        void onCancel();
    }


    public VesDialog(Context ctxMain,  LocalWeight _lw, SuccessListener _succesListener, CancelListener _cancelListener)  {
        ctx = ctxMain;
        succesListener=_succesListener;
        cancelListener=_cancelListener;
        lw=_lw;

        // A weight of 0 kg becomes 70 kg, so the pickers start at a real value instead of 0, which
        // is below their minimum of 1.
        if(lw.getWeightKG()==0){
            lw=LC.getLocalWeightKG(70f);
        }

        Utils.Logd(TAG, "KG="+lw.getWeightKG());
        Utils.Logd(TAG, "LB="+lw.getWeightLB());
        Utils.Logd(TAG, "ST="+lw.getWeightST());
        Utils.Logd(TAG, "STLB="+lw.getWeightSTLB());

        // Defaults to kilograms (0) when no unit was stored.
        metricsTypeWeight = (int) SC.getInstance().loadLong("metricsTypeWeight",0);
        Utils.Logd(TAG, "metricsTypeWeight="+metricsTypeWeight);

        alertDialog = new AlertDialog.Builder(ctx);
        view = (LinearLayout) ((android.app.Activity) ctx).getLayoutInflater().inflate(R.layout.dialog_ves, null);

        TextView tvtitle2=(TextView) view.findViewById(R.id.tVtitle);
        tvtitle2.setText(LC.getString("ves", R.string.ves));
        TextView tViSp=(TextView) view.findViewById(R.id.tVtitleInfo);
        tViSp.setText("");

        nameWeight=(TextView) view.findViewById(R.id.nameWeight);
        zapaytaya=(TextView) view.findViewById(R.id.zapaytaya);

        np1 = (NumberPicker) view.findViewById(R.id.numberPicker1);
        np2 = (NumberPicker) view.findViewById(R.id.numberPicker2);

        s_type_weight=(Spinner) view.findViewById(R.id.s_type_weight);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(ctx, R.layout.spinner_layout_activ, ConstantsArray.getArrayItemWeight());
        spinnerArrayAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown_profile);
        s_type_weight.setAdapter(spinnerArrayAdapter);
        // Set before the listener is attached, so this call alone does not run setNewData; the
        // explicit call below fills the pickers.
        s_type_weight.setSelection(metricsTypeWeight);
        s_type_weight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // lw is not changed here, so the same weight reappears in the new unit; for
                // example, 72.5 kg is shown using lw.getWeightLB() in pound mode.
                metricsTypeWeight=position;
                setNewData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        setNewData();

        // Only np1 gets the custom text colour.
        inet.setNumberPickerTextColor(ctx, np1, 0);
        // Each change rebuilds lw from both pickers, so the weight passed on save is the one
        // currently displayed.
        np1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                enterValues();
            }
        });

        np2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                enterValues();
            }
        });

        alertDialog.setCancelable(false);
        alertDialog.setView(view);
        alertDialog.setPositiveButton(LC.getString("save", R.string.save), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                // The unit is persisted only here; cancel leaves the stored unit unchanged.
                SC.getInstance().saveLong("metricsTypeWeight", metricsTypeWeight);
                lw.setDefValues(false);

                if (succesListener != null) {
                    succesListener.onSuccess(lw);
                }

                dialog.cancel();
            }
        });
        alertDialog.setNegativeButton(LC.getString("cancel", R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                // Cancel reports to the listener, if any, without touching lw or the stored unit.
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
        if(!((Activity) ctx).isFinishing()){

            alertDialog.show();
        }

    }

    private void enterValues(){

        if(metricsTypeWeight==0){
            // np1 holds whole units and np2 tenths: 72 and 5 give 72 + 5/10 = 72.5 kg.
            float vk=(np1.getValue()+((float)np2.getValue()/(float)10));
            lw=LC.getLocalWeightKG(vk);
        }else if(metricsTypeWeight==1){
            // Whole stones and the remaining pounds are passed as two ints, e.g. 11 and 6.
            lw=LC.getLocalWeightKG(np1.getValue(),np2.getValue());
        }else if(metricsTypeWeight==2){
            float vk=(np1.getValue()+((float)np2.getValue()/(float)10));
            // Same tenths rule in pounds: 160 and 4 give 160.4 lb.
            lw=LC.getLocalWeightLB(vk);
        }else {
            //By Def
            float vk=(np1.getValue()+((float)np2.getValue()/(float)10));
            lw=LC.getLocalWeightKG(vk);
        }
    }

    /**
     * Sets the range, value and formatter of both pickers for the current unit from lw. The range
     * is set before the value, so the value is applied against the new unit's bounds.
     */
    private void setNewData(){
        if(metricsTypeWeight==0){
            //KG
            zapaytaya.setVisibility(View.VISIBLE);
            nameWeight.setVisibility(View.VISIBLE);
            nameWeight.setText(LC.getString("kg", R.string.kg));
            np1.setMaxValue(450);
            np1.setMinValue(1);
            np1.setValue((int) lw.getWeightKG());
            // A null formatter removes the "st"/"lb" suffix formatter left by stones mode.
            np1.setFormatter(null);
            // The cast applies to the weight before multiplying. For 72.5 kg, p1 = 725 and 72 * 10
            // = 720, so p2 = 5 tenths.
            int p1 = (int) (lw.getWeightKG()*10);
            int p2= p1- ((int) lw.getWeightKG()*10);

            np2.setMaxValue(9);
            np2.setMinValue(0);
            np2.setValue(p2);
            np2.setFormatter(null);

        }else if(metricsTypeWeight==1){
            //ST
            zapaytaya.setVisibility(View.INVISIBLE);
            // Stones mode hides zapaytaya but keeps its space, and removes nameWeight entirely,
            // since the formatters below add the unit suffixes.
            nameWeight.setVisibility(View.GONE);
            np1.setMaxValue(100);
            np1.setMinValue(1);
            np1.setValue(lw.getWeightST());
            np1.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + " " + LC.getString("st", R.string.st);
                }
            });
            // 0 to 13 covers the pounds left over within a stone of 14 pounds.
            np2.setMaxValue(13);
            np2.setMinValue(0);
            np2.setValue(lw.getWeightSTLB());
            np2.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + " " + LC.getString("lb", R.string.lb);
                }
            });
        }else if(metricsTypeWeight==2){
            //LB
            zapaytaya.setVisibility(View.VISIBLE);
            nameWeight.setVisibility(View.VISIBLE);
            nameWeight.setText(LC.getString("lb", R.string.lb));
            // Pound mode allows 1 to 1000 whole pounds plus tenths in np2, computed as in kilogram
            // mode.
            np1.setMaxValue(1000);
            np1.setMinValue(1);
            np1.setValue((int) lw.getWeightLB());
            np1.setFormatter(null);
            int p1 = (int) (lw.getWeightLB()*10);
            int p2= p1- ((int) lw.getWeightLB()*10);

            np2.setMaxValue(9);
            np2.setMinValue(0);
            np2.setValue(p2);
            np2.setFormatter(null);
        }

        // Reflection reads NumberPicker's private mInputText field and replaces its input filters
        // with an empty array, so text typed into np1 is no longer limited by the picker's own
        // filter. If the field is absent, the stack trace is printed and the filter stays. This
        // runs after every unit change.
        try{
            java.lang.reflect.Field f = NumberPicker.class.getDeclaredField("mInputText");
            f.setAccessible(true);
            EditText inputText = (EditText)f.get(np1);
            inputText.setFilters (new InputFilter[0]);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Same filter removal for np2's input field.
        try{
            java.lang.reflect.Field f = NumberPicker.class.getDeclaredField("mInputText");
            f.setAccessible(true);
            EditText inputText = (EditText)f.get(np2);
            inputText.setFilters (new InputFilter[0]);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
