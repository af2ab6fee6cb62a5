/*
 * Builds and shows a dialog as soon as the object is made, where the user chooses between the
 * computed water norm and a custom one. Toggling the custom checkbox previews the norm for that
 * mode without changing the stored choice. Save copies the checkbox and number into the profile,
 * may store the profile and send the norm through inet, then passes the profile to the listener.
 * Outside profile mode a second checkbox, cbDefault, decides whether the profile is written to the
 * database.
 */
package net.quavilin.calories.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.databinding.DialogSetWaterBinding;
import net.quavilin.calories.inet;
import net.quavilin.calories.obj.Profile;

/**
 * Dialog for my_cb_water (1 means a custom norm) and my_norma_water, the water twin of
 * SetCalDialog. The context must be an Activity.
 */
public class SetWaterDialog {
    private final SuccessListener succesListener;
    private static final String TAG = "SetWaterDialog";
    private Context ctx;
    DialogSetWaterBinding binding;
    Profile mProfile;
    boolean is_profile = false;
    AlertDialog dialog;

    public SetWaterDialog(Context context, boolean _is_profile, Profile _mProfile, SuccessListener onSuccesListener) {
        ctx = context;
        succesListener = onSuccesListener;
        // With no profile passed in, the one returned by UtilsDB.getProfile is edited instead.
        if (_mProfile == null) {
            mProfile = UtilsDB.getProfile(ctx);
        } else {
            mProfile = _mProfile;
        }
        is_profile = _is_profile;
        dialogNormWater();
    }

    public void dialogNormWater() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);
        alertDialog.setTitle(LC.getString("advanced_settings", R.string.advanced_settings));
        binding = DialogSetWaterBinding.inflate(((Activity) ctx).getLayoutInflater());

        binding.cbMy.setText(LC.getString("my_norm", R.string.my_norm));
        binding.cbDefault.setText(LC.getString("alert_norm_water_cb_text", R.string.alert_norm_water_cb_text));
        binding.waterL.setHint(LC.getString("water_rate", R.string.water_rate));

        // In profile mode cbDefault is hidden, and its state is never read below while is_profile
        // is true.
        if (is_profile) {
            binding.cbDefault.setVisibility(View.GONE);
        }
        binding.cbMy.setChecked(mProfile.my_cb_water == 1);
        binding.water.setEnabled(mProfile.my_cb_water == 1);
        binding.water.setText(String.valueOf((int) Utils.getmNormWaterForDnevnik(mProfile)));

        binding.cbMy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // my_cb_water is switched only for the length of the norm computation and then
                // restored, so the field shows the value for the new mode while the profile keeps
                // its saved choice until Save.
                final int cbWater = mProfile.my_cb_water;
                mProfile.my_cb_water = isChecked ? 1 : 0;
                binding.water.setText(String.valueOf((int) Utils.getmNormWaterForDnevnik(mProfile)));
                mProfile.my_cb_water = cbWater;
                binding.water.setEnabled(isChecked);
            }
        });

        alertDialog.setView(binding.getRoot());
        alertDialog.setPositiveButton(LC.getString("save", R.string.save), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // If the field is not a number, itog stays 0 and nothing is stored or sent, but
                // the listener is still called with the unchanged profile.
                int itog = 0;
                if (Utils.isNumber(binding.water.getText().toString())) {
                    itog = Integer.parseInt(binding.water.getText().toString());

                    mProfile.my_cb_water = binding.cbMy.isChecked() ? 1 : 0;
                    mProfile.my_norma_water = itog;

                    // The database is written only outside profile mode and only when cbDefault is
                    // checked; the profile screen saves the profile itself.
                    if (!is_profile)
                        if (binding.cbDefault.isChecked()) {
                            UtilsDB.SetProfile(ctx, mProfile);
                        }
                }

                // Outside profile mode the norm is sent whether or not cbDefault is checked, so an
                // unchecked cbDefault sends the value without writing the profile.
                if (!is_profile && Utils.isNumber(binding.water.getText().toString())) {
                    inet.SetNormWater(itog, ctx);
                }

                if (succesListener != null) {
                    succesListener.onSuccess(mProfile);
                }
            }
        });
        alertDialog.setNegativeButton(LC.getString("cancel", R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        // Showing is skipped while the Activity is finishing, so no window is opened over an
        // Activity that is going away.
        dialog = alertDialog.create();
        if (!((Activity) ctx).isFinishing()) {
            dialog.show();
        }
    }

    public interface SuccessListener {
        void onSuccess(Profile profile);
    }
}
