/*
 * Shows a dialog with one switch per "checkbox" filter from filterSettings, backed by a list of
 * param/value pairs stored as JSON under "filter_prod". The constructor loads that list and builds
 * and shows the dialog at once. Each switch reads its start state from the list, and toggling it
 * edits the list in memory. Save writes the list back and notifies the listener. The "is_nut"
 * filter works only when Utility.getExtended() is true; otherwise a stored "1" for it is removed
 * and saved while the dialog is being built.
 */
package net.quavilin.calories.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.obj.FilterProd;
import net.quavilin.calories.obj.objFilterList;
import net.quavilin.calories.obj.objFilterSettings;
import net.quavilin.calories.utils.Utility;

public class FilterProdDialog {
    private static final String TAG = "FilterProdDialog";

    AlertDialog.Builder alertDialog;
    AlertDialog dialog;
    LinearLayout view;
    TextInputEditText cal;
    TextView tvPercent;
    TextView tvRavno;
    RadioButton rbValue;
    RadioButton rbPercent;
    CheckBox cbDefault;
    CheckBox cbMy;
    LinearLayout ll_bgu;
    private Context ctx;
    private final int maxLength = 4;
    private final SuccessListener succesListener;
    boolean is_profile = false;
    /**
     * Supplies the filter definitions; only entries whose type is "checkbox" get a switch.
     */
    objFilterSettings filterSettings;
    /**
     * In-memory filter state, edited by the switches and written back by saveSettings. An
     * unchecked filter has no entry here, not an entry holding a false value.
     */
    ArrayList<FilterProd> fp_data = new ArrayList<>();

    public interface SuccessListener {
        void onSuccess();
    }

    public FilterProdDialog(Context context, objFilterSettings _filterSettings, SuccessListener onSuccesListener) {
        ctx = context;
        succesListener = onSuccesListener;
        filterSettings = _filterSettings;

        // The default "[]" means a first run with nothing stored parses to an empty list, so every
        // switch starts off.
        String s = SC.getInstance().loadString("filter_prod", "[]");

        fp_data = new Gson().fromJson(s, new TypeToken<ArrayList<FilterProd>>() {
        }.getType());

        Utils.Logd(TAG, "Filter Start = " + s);

        // The dialog is built and shown from the constructor, so fp_data must be loaded before
        // this call; creating the object is all a caller does.
        dialogNormWater();
    }


    public void dialogNormWater() {

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(LC.getString("product_filter", R.string.product_filter));
        // The cast requires ctx to be an Activity; any other Context throws ClassCastException
        // here and again at the isFinishing check.
        LayoutInflater inflater = ((Activity) ctx).getLayoutInflater();

        view = (LinearLayout) inflater.inflate(R.layout.dialog_filter_prod, null);

        LinearLayout ll_root = (LinearLayout) view.findViewById(R.id.ll_root);

        for (objFilterList item : filterSettings.getFilters()) {
            if (item.getType().equals("checkbox")) {
                final Switch sw = new Switch(ctx);

                // Returns "" when the id has no stored entry, so val.equals("1") is false and the
                // switch starts unchecked.
                String val = getValueFromFilter(item.getId());

                // the "is_nut" filter is only available in the extended version
                if (item.getId().equals("is_nut")) {
                    if (Utility.getExtended()) {
                        if (val.equals("1")) {
                            sw.setChecked(true);
                        }
                    } else {
                        // Without the extended version a stored "1" is dropped and persisted at
                        // once, so it stays cleared even if the user then cancels.
                        if (val.equals("1")) {
                            delFilter(item, "0");
                            saveSettings();
                        }
                    }
                } else {
                    if (val.equals("1")) {
                        sw.setChecked(true);
                    }
                }

                sw.setText(item.getName());

                // The tag carries the filter definition, so the listener reads getTrue and
                // getFalse from the switch that fired.
                sw.setTag(item);

                sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        objFilterList tag = (objFilterList) buttonView.getTag();

                        if (item.getId().equals("is_nut")) {
                            if (Utility.getExtended()) {
                                if (isChecked) {
                                    int val = tag.getTrue();
                                    setFilter(tag, String.valueOf(val));
                                } else {
                                    int val = tag.getFalse();
                                    delFilter(tag, String.valueOf(val));
                                }
                            } else {
                                // Reverts the tap so the switch cannot stay on without the
                                // extended version, then calls Utility.OpenPay.
                                sw.setChecked(false);
                                Utility.OpenPay(true, false);
                            }
                        } else {
                            // Checking stores getTrue() as text; for example, a true value of 1
                            // becomes "1", which is the value the build loop tests for. Unchecking
                            // removes the entry for this id.
                            if (isChecked) {
                                int val = tag.getTrue();
                                setFilter(tag, String.valueOf(val));
                            } else {
                                int val = tag.getFalse();
                                delFilter(tag, String.valueOf(val));
                            }
                        }
                    }
                });

                ll_root.addView(sw);
            }
        }

        builder.setView(view);

        builder.setPositiveButton(LC.getString("save", R.string.save), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // This is the only persisting path apart from the is_nut cleanup. Cancel leaves
                // the stored JSON as it was, but fp_data in this instance keeps the toggled state.
                saveSettings();

                if (succesListener != null) {
                    succesListener.onSuccess();
                }
            }
        });

        builder.setNegativeButton(LC.getString("cancel", R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        dialog = builder.create();

        // Skips show() when the activity is finishing, because a dialog cannot be attached to a
        // window that is going away.
        if (!((Activity) ctx).isFinishing()) {
            dialog.show();
        }
    }

    private void saveSettings() {
        // Serialises the whole list and overwrites "filter_prod", the same key the constructor
        // reads.
        String s = new Gson().toJson(fp_data);
        Utils.Logd(TAG, "Filter SAVE = " + s);

        SC.getInstance().saveString("filter_prod", s);
    }


    /**
     * Removes the first entry whose param equals the filter id. The break right after remove ends
     * the for-each loop before its iterator advances, which would otherwise throw
     * ConcurrentModificationException.
     */
    private void delFilter(objFilterList ofl, String p_value) {
        for (FilterProd fp :
                fp_data) {
            if (fp.getParam().equals(ofl.getId())) {
                fp_data.remove(fp);

                break;
            }
        }
    }

    /**
     * Overwrites the value of the first entry with a matching param, or appends a new entry if
     * none matches, so repeated toggles do not add duplicates.
     */
    private void setFilter(objFilterList ofl, String p_value) {

        for (FilterProd fp :
                fp_data) {
            if (fp.getParam().equals(ofl.getId())) {
                fp.setValue(p_value);

                return;
            }
        }

        FilterProd fp = new FilterProd();
        fp.setParam(ofl.getId());
        fp.setValue(p_value);
        fp_data.add(fp);
    }


    /**
     * Linear scan that returns the value of the first matching param, or "" when there is none.
     */
    private String getValueFromFilter(String p_param) {

        for (FilterProd fp :
                fp_data) {
            if (fp.getParam().equals(p_param)) {
                return fp.getValue();
            }
        }

        return "";
    }

    private void setEnabledCustom(boolean t) {
        cal.setEnabled(t);
    }

}
