/*
 * Edits a profile's calorie norm. The constructor resolves the profile and calls dialogNormWater,
 * which builds and shows the AlertDialog. The field shows Utils.getmNormKkalForDnevnik for the
 * current my_cb_kkal flag: 1 means custom and editable, any other value means computed and
 * disabled. Save accepts the text only when Utils.isNumber approves it. It then stores the flag
 * and the integer into mProfile, persists via UtilsDB.SetProfile outside profile mode with
 * cbDefault checked, and sends the norm through inet.SetNormKkal outside profile mode. The
 * listener is called either way.
 */
package net.quavilin.calories.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.inet;
import net.quavilin.calories.obj.Profile;

public class SetCalDialog {
    private final SuccessListener succesListener;
    private static final String TAG = "SetCalDialog";
    private Context ctx;
    private final int maxLength = 4;
    AlertDialog.Builder alertDialog;
    CheckBox cbDefault;
    LinearLayout view;
    TextView tvRavno, tvPercent;
    LinearLayout ll_bgu;
    RadioButton rbPercent, rbValue;
    TextInputEditText cal;
    CheckBox cbMy;
    Profile mProfile;
    boolean is_profile = false;

    /**
     * ctx must be an Activity, because dialogNormWater casts it for the inflater and for
     * isFinishing. A null profile is loaded through UtilsDB.getProfile.
     */
    public SetCalDialog(Context context, boolean _is_profile, Profile _mProfile, SuccessListener onSuccesListener) {
        ctx = context;
        succesListener = onSuccesListener;
        if (_mProfile == null) {
            mProfile = UtilsDB.getProfile(ctx);
        } else {
            mProfile = _mProfile;
        }
        is_profile = _is_profile;
        dialogNormWater();
    }

    /**
     * Builds the dialog from the fields set by the constructor, wires the checkbox and buttons,
     * and shows it.
     */
    public void dialogNormWater() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);
        alertDialog.setTitle(LC.getString("advanced_settings", R.string.advanced_settings));
        view = (LinearLayout) ((Activity) ctx).getLayoutInflater().inflate(R.layout.dialog_set_cal, null);

        cbMy = view.findViewById(R.id.cbMy);
        cal = view.findViewById(R.id.cal);
        cbDefault = view.findViewById(R.id.cbDefault);
        TextInputLayout cal_l = view.findViewById(R.id.cal_l);

        cbMy.setText(LC.getString("my_norm", R.string.my_norm));
        cbDefault.setText(LC.getString("alert_norm_kkal_cb_text", R.string.alert_norm_kkal_cb_text));
        cal_l.setHint(LC.getString("calorie_norm", R.string.calorie_norm));

        if (is_profile) {
            cbDefault.setVisibility(View.GONE);
        }
        // Both branches fill the field with the same computed value truncated to int, for example
        // 1850.7 becomes "1850"; only whether the field is editable differs.
        if (mProfile.my_cb_kkal == 1) {
            cbMy.setChecked(true);
            setEnabledCustom(true);

            double normKkal = Utils.getmNormKkalForDnevnik(ctx, mProfile);

            cal.setText(String.valueOf((int) normKkal));
        } else {
            setEnabledCustom(false);

            double normKkal = Utils.getmNormKkalForDnevnik(ctx, mProfile);
            cal.setText(String.valueOf((int) normKkal));
        }

        // The flag changes on the profile only while the value is recomputed for the new mode and
        // is then restored, so Cancel leaves the profile as it was; Save stores the flag.
        cbMy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final int cbKkal = mProfile.my_cb_kkal;
                if (!isChecked) {
                    mProfile.my_cb_kkal = 0;
                } else {
                    mProfile.my_cb_kkal = 1;
                }

                double normKkal = Utils.getmNormKkalForDnevnik(ctx, mProfile);
                mProfile.my_cb_kkal = cbKkal;
                cal.setText(String.valueOf((int) normKkal));
                setEnabledCustom(isChecked);
            }
        });

        alertDialog.setView(view);
        alertDialog.setPositiveButton(LC.getString("save", R.string.save), new DialogInterface.OnClickListener() {
            // If the text is rejected, the profile is left untouched, but the listener below still
            // runs with it.
            public void onClick(DialogInterface dialog, int whichButton) {
                int itog = 0;
                if (Utils.isNumber(cal.getText().toString())) {
                    itog = Integer.parseInt(cal.getText().toString());

                    int checked = 0;
                    if (cbMy.isChecked()) {
                        checked = 1;
                    }

                    // The flag comes from the checkbox state at Save time, not from the profile.
                    mProfile.my_cb_kkal = checked;
                    mProfile.my_norma_kkal = itog;

                    // Without this branch the change lives only in mProfile and in the listener.
                    if (!is_profile)
                        if (cbDefault.isChecked()) {
                            UtilsDB.SetProfile(ctx, mProfile);
                        }
                }

                // Runs only when the input was accepted.
                if (!is_profile && Utils.isNumber(cal.getText().toString())) {
                    // itog is the value parsed above and is sent even when the profile was not
                    // saved locally.
                    inet.SetNormKkal(itog, ctx);
                }

                // Called on every Save, including when the input was rejected.
                if (succesListener != null) {
                    succesListener.onSuccess(mProfile);
                }
            }
        });
        // The handler is empty; AlertDialog closes itself after a button click.
        alertDialog.setNegativeButton(LC.getString("cancel", R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        dialog = alertDialog.create();

        // Skips showing over an Activity that is finishing; the dialog is still created and kept
        // in the field.
        if (!((Activity) ctx).isFinishing()) {
            dialog.show();
        }
    }

    AlertDialog dialog;

    /**
     * Only the number field changes state; the checkbox stays enabled so the mode can be switched
     * back.
     */
    private void setEnabledCustom(boolean isChecked) {
        cal.setEnabled(isChecked);
    }

    /**
     * Receives the same Profile instance that the dialog edited.
     */
    public interface SuccessListener {
        void onSuccess(Profile profile);
    }
}
