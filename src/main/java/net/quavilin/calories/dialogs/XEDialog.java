/*
 * Loads the stored profile, fills a checkbox and a number field from its json_fields, and on Save
 * writes both back, stores the profile with UtilsDB.SetProfile and then passes it to the listener.
 * The number field is editable only while the checkbox is checked. Nothing is written before Save,
 * so Cancel discards every edit.
 */
package net.quavilin.calories.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.databinding.DialogXeBinding;
import net.quavilin.calories.obj.Profile;

/**
 * Bread-unit (XE) settings: json_fields.xe_enable turns the XE figures in the diary and lists on,
 * json_fields.xe_value is the grams of carbohydrate in one unit. Saved into the profile. The
 * context must be an Activity.
 */
public class XEDialog {
    private static final String TAG = "XEDialog";
    private final SuccessListener succesListener;
    private Context ctx;
    DialogXeBinding binding;
    Profile mProfile;
    AlertDialog dialog;

    public XEDialog(Context context, SuccessListener onSuccesListener) {
        ctx = context;
        succesListener = onSuccesListener;
        mProfile = UtilsDB.getProfile(ctx);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);
        alertDialog.setTitle(LC.getString("bu_settings", R.string.bu_settings));
        binding = DialogXeBinding.inflate(((Activity) ctx).getLayoutInflater());

        binding.cbXE.setText(LC.getString("bread_unit_bu", R.string.bread_unit_bu));
        binding.xeL.setHint(LC.getString("xe_value_hint", R.string.xe_value_hint));
        binding.tvBuNote.setText(LC.getString("xe_note", R.string.xe_note));

        binding.cbXE.setChecked(mProfile.json_fields.isXe_enable());
        binding.xeVal.setText(String.valueOf(mProfile.json_fields.getXe_value()));
        // Sets the starting enabled state from the stored flag; the listener below keeps the field
        // in step with later toggles.
        binding.xeVal.setEnabled(binding.cbXE.isChecked());
        binding.cbXE.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.xeVal.setEnabled(isChecked);
            }
        });

        alertDialog.setView(binding.getRoot());
        alertDialog.setPositiveButton(LC.getString("save", R.string.save), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The checkbox state is saved even when the value field holds something invalid.
                mProfile.json_fields.setXe_enable(binding.cbXE.isChecked());
                // The value divides carbohydrates, so only a positive whole number replaces it.
                String val = binding.xeVal.getText().toString();
                // Examples: "12" stores 12; "0" or "-5" keeps the old value without a message; ""
                // or "abc" throws NumberFormatException, which is logged, and the old value also
                // stays.
                try {
                    if (Integer.parseInt(val) > 0) mProfile.json_fields.setXe_value(Integer.parseInt(val));
                } catch (NumberFormatException e) {
                    Utils.Logd(TAG, "xe_value not a number: " + val);
                }
                // The profile is stored on every Save, so a changed checkbox is kept even when the
                // number was rejected.
                UtilsDB.SetProfile(ctx, mProfile);
                Utils.Logd(TAG, "xe_enable=" + mProfile.json_fields.isXe_enable() + " xe_value=" + mProfile.json_fields.getXe_value());
                if (succesListener != null) {
                    succesListener.onSuccess(mProfile);
                }
            }
        });
        alertDialog.setNegativeButton(LC.getString("cancel", R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        dialog = alertDialog.create();
        if (!((Activity) ctx).isFinishing()) {
            dialog.show();
        }
    }

    public interface SuccessListener {
        void onSuccess(Profile profile);
    }
}
