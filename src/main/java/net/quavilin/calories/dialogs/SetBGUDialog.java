/*
 * Edits a profile's three custom norms (my_norma_b/g/u) and their mode codes (my_cb_b/g/u) in an
 * AlertDialog that the constructor builds and shows. If all three codes are 0 or below, the fields
 * show norms computed by Utils and are disabled. Code 1 means value mode (rbValue) and 2 means
 * percent mode (rbPercent). Checkbox and radio listeners toggle editing and the percent total, and
 * text watchers keep that total current through raschetPercent. Save writes the codes and parsed
 * fields into mProfile and stores it with UtilsDB.SetProfile only outside profile mode with
 * cbDefault checked. It then hands the profile to the SuccessListener.
 */
package net.quavilin.calories.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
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
import net.quavilin.calories.obj.Profile;

public class SetBGUDialog {
    /**
     * May be null; every call site checks before use.
     */
    private final SuccessListener succesListener;
    private static final String TAG = "SetBGUDialog";
    private Context ctx;
    AlertDialog.Builder alertDialog;
    LinearLayout view;

    CheckBox cbMyBGU, cbDefault;
    TextInputEditText belki, giri, uglev;
    TextView tvRavno, tvPercent;
    RadioButton rbPercent, rbValue;
    LinearLayout ll_bgu;

    /**
     * Save mutates this object in place, so when the caller passed a profile, the caller's own
     * instance carries the new codes and norms.
     */
    Profile mProfile;
    /**
     * ctx must be an Activity, because it is cast for the inflater and for isFinishing. is_profile
     * hides cbDefault and disables the database save. A null profile is loaded through
     * UtilsDB.getProfile.
     */
    public SetBGUDialog(Context context, boolean is_profile, Profile _mProfile, SuccessListener onSuccesListener) {
        ctx = context;
        succesListener = onSuccesListener;
        if (_mProfile == null) {
            mProfile = UtilsDB.getProfile(ctx);
        } else {
            mProfile = _mProfile;
        }

        alertDialog = new AlertDialog.Builder(ctx);
        alertDialog.setTitle(LC.getString("advanced_settings", R.string.advanced_settings));
        // Inflated with no parent; the AlertDialog hosts the view through setView below.
        view = (LinearLayout) ((Activity) ctx).getLayoutInflater().inflate(R.layout.dialog_set_bgu, null);

        cbDefault = view.findViewById(R.id.cbDefault);
        if(is_profile){
            cbDefault.setVisibility(View.GONE);
        }
        cbMyBGU = view.findViewById(R.id.cbMyBGU);
        rbPercent = view.findViewById(R.id.rbPercent);
        rbValue = view.findViewById(R.id.rbValue);
        ll_bgu = view.findViewById(R.id.ll_bgu);

        belki = view.findViewById(R.id.belki);
        giri = view.findViewById(R.id.giri);
        uglev = view.findViewById(R.id.uglev);
        tvRavno = view.findViewById(R.id.tvRavno);
        tvPercent = view.findViewById(R.id.tvPercent);

        TextInputLayout belki_l = view.findViewById(R.id.belki_l);
        TextInputLayout giri_l = view.findViewById(R.id.giri_l);
        TextInputLayout uglev_l = view.findViewById(R.id.uglev_l);
        belki_l.setHint(LC.getString("belki_full", R.string.belki_full));
        giri_l.setHint(LC.getString("giri_full", R.string.giri_full));
        uglev_l.setHint(LC.getString("uglevody_full", R.string.uglevody_full));


        cbMyBGU.setText(LC.getString("my_norm", R.string.my_norm));
        cbDefault.setText(LC.getString("alert_norm_kkal_cb_text", R.string.alert_norm_kkal_cb_text));
        rbPercent.setText(LC.getString("in_percents", R.string.in_percents));
        rbValue.setText(LC.getString("ingrams", R.string.ingrams));

        // Computed mode: value radio, hidden percent total, and norms truncated to int. For
        // example, a computed 72.9 is shown as "72". Editing stays disabled until cbMyBGU is
        // checked.
        if (mProfile.my_cb_b <= 0 && mProfile.my_cb_g <= 0 && mProfile.my_cb_u <= 0) {
            rbValue.setChecked(true);
            setPercentBGU(false);

            final double m_normKkal = Utils.getmNormKkal(ctx, mProfile);
            final double normB = Utils.getmMinNormB(ctx, m_normKkal, mProfile);
            final double normG = Utils.getmMinNormG(ctx, m_normKkal, mProfile);
            final double normU = Utils.getmMinNormU(ctx, m_normKkal, mProfile);
            belki.setText(String.valueOf((int) normB));
            giri.setText(String.valueOf((int) normG));
            uglev.setText(String.valueOf((int) normU));

            setEnabledCustomBGU(false);
        } else {
            // The radio listeners are attached further down, so these setChecked calls fire none
            // of them.
            cbMyBGU.setChecked(true);

            setEnabledCustomBGU(true);
            // The codes are tested in order, so if any code is 2 the percent radio is the one
            // checked last, even when another code is 1.
            if (mProfile.my_cb_b == 1 || mProfile.my_cb_g == 1 || mProfile.my_cb_u == 1)
                    rbValue.setChecked(true);
            if (mProfile.my_cb_b == 2 || mProfile.my_cb_g == 2 || mProfile.my_cb_u == 2)
                    rbPercent.setChecked(true);

            // Stored norms are shown unchanged; in percent mode they are the percent numbers
            // themselves.
            belki.setText(String.valueOf(mProfile.my_norma_b));
            giri.setText(String.valueOf(mProfile.my_norma_g));
            uglev.setText(String.valueOf(mProfile.my_norma_u));
        }

        // Fills tvPercent for the initial values; it has no effect unless rbPercent is checked.
        raschetPercent();

        // Unchecking falls back to grams. The codes are zeroed only while the norms are
        // recalculated and are then restored. In both directions the fields are refilled with the
        // computed norms.
        cbMyBGU.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    rbValue.setChecked(true);
                }
                // Kept in locals so the codes can be put back after the computation below.
                final int cbB = mProfile.my_cb_b;
                final int cbG = mProfile.my_cb_g;
                final int cbU = mProfile.my_cb_u;
                mProfile.my_cb_b = 0;
                mProfile.my_cb_g = 0;
                mProfile.my_cb_u = 0;

                final double m_normKkal = Utils.getmNormKkal(ctx, mProfile);
                final double normB = Utils.getmMinNormB(ctx, m_normKkal, mProfile);
                final double normG = Utils.getmMinNormG(ctx, m_normKkal, mProfile);
                final double normU = Utils.getmMinNormU(ctx, m_normKkal, mProfile);
                mProfile.my_cb_b = cbB;
                mProfile.my_cb_g = cbG;
                mProfile.my_cb_u = cbU;
                // Each setText fires the text watchers, so the percent total follows the refilled
                // values.
                belki.setText(String.valueOf((int) normB));
                giri.setText(String.valueOf((int) normG));
                uglev.setText(String.valueOf((int) normU));

                setEnabledCustomBGU(isChecked);
            }
        });

        // Showing the total is not enough, because it may be stale from value-mode edits; it is
        // recomputed at once.
        rbPercent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setPercentBGU(isChecked);
                raschetPercent();
            }
        });

        // Only hides or shows the total; there is no recompute, because the total is not visible
        // in value mode.
        rbValue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setPercentBGU(!isChecked);
            }
        });

        // Each field gets its own watcher, and any edit to any of the three refreshes the total.
        belki.addTextChangedListener(getWatcher());
        giri.addTextChangedListener(getWatcher());
        uglev.addTextChangedListener(getWatcher());

        alertDialog.setCancelable(true);
        alertDialog.setView(view);

        alertDialog.setPositiveButton(LC.getString("save", R.string.save), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // All three codes always get the same value. If neither radio is checked, the
                // codes keep their previous values.
                if (cbMyBGU.isChecked()) {
                    if (rbValue.isChecked()) {
                        mProfile.my_cb_b = 1;
                        mProfile.my_cb_g = 1;
                        mProfile.my_cb_u = 1;
                    }

                    if (rbPercent.isChecked()) {
                        mProfile.my_cb_b = 2;
                        mProfile.my_cb_g = 2;
                        mProfile.my_cb_u = 2;
                    }

                    // A zero norm becomes 1 first. The parses below overwrite it whenever the
                    // field holds an integer, so the 1 survives only for a field that fails to
                    // parse. For example, an empty field over a stored 0 saves 1.
                    if (mProfile.my_norma_b == 0)
                        mProfile.my_norma_b = 1;
                    if (mProfile.my_norma_g == 0)
                        mProfile.my_norma_g = 1;
                    if (mProfile.my_norma_u == 0)
                        mProfile.my_norma_u = 1;
                } else {
                    mProfile.my_cb_b = 0;
                    mProfile.my_cb_g = 0;
                    mProfile.my_cb_u = 0;
                }

                // A field that is empty or not an integer (for example "72.5") keeps the previous
                // norm. The field values are stored even in computed mode, where they hold the
                // computed norms.
                try {
                    mProfile.my_norma_b = Integer.parseInt(belki.getText().toString());
                } catch (Exception e) {
                }

                try {
                    mProfile.my_norma_g = Integer.parseInt(giri.getText().toString());
                } catch (Exception e) {
                }
                try {
                    mProfile.my_norma_u = Integer.parseInt(uglev.getText().toString());
                } catch (Exception e) {
                }

                // Without this branch the change lives only in mProfile and in what the listener
                // does with it.
                if (!is_profile)
                    if (cbDefault.isChecked()) {
                        UtilsDB.SetProfile(ctx, mProfile);
                    }

                if (succesListener != null) {
                    succesListener.onSuccess(mProfile);
                }
                dialog.dismiss();
            }
        });
        alertDialog.setNegativeButton(LC.getString("cancel", R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        // Kept in a field so that listeners built by getTv_action_click can dismiss it.
        dialog = alertDialog.create();

        // Skips showing over an Activity that is finishing; the dialog is still created.
        if (!((Activity) ctx).isFinishing()) {
            dialog.show();
        }
    }

    AlertDialog dialog;

    /**
     * Returns a new watcher on each call; only onTextChanged acts, and it recomputes the total.
     */
    private TextWatcher getWatcher() {
        return new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                raschetPercent();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    /**
     * In percent mode it sums the three fields as integers and shows the sum, with no cap and no
     * check that it reaches 100. For example, 30, 30 and 40 show "100%". A field that is empty or
     * not an integer counts as 0, so 30, "abc" and 40 show "70%".
     */
    private void raschetPercent() {
        if (rbPercent.isChecked()) {
            int full_percent = 0;
            int belki_percent = 0;
            int giri_percent = 0;
            int uglev_percent = 0;
            if (belki.getText().equals("")) belki_percent = 0;
            else try {
                belki_percent = Integer.parseInt(belki.getText().toString());
            } catch (Exception e) {
            }

            if (giri.getText().equals("")) giri_percent = 0;
            else try {
                giri_percent = Integer.parseInt(giri.getText().toString());
            } catch (Exception e) {
            }

            if (uglev.getText().equals("")) uglev_percent = 0;
            else try {
                uglev_percent = Integer.parseInt(uglev.getText().toString());
            } catch (Exception e) {
            }

            full_percent = belki_percent + giri_percent + uglev_percent;
            tvPercent.setText(full_percent + "%");
        }
    }

    /**
     * Toggles only tvRavno and tvPercent; the percent text itself is set by raschetPercent.
     */
    private void setPercentBGU(boolean isChecked) {
        if (isChecked) {
            tvRavno.setVisibility(View.VISIBLE);
            tvPercent.setVisibility(View.VISIBLE);
        } else {
            tvRavno.setVisibility(View.GONE);
            tvPercent.setVisibility(View.GONE);
        }
    }

    /**
     * Enables or disables both radios, their container and the three fields together.
     */
    private void setEnabledCustomBGU(boolean isChecked) {
        rbPercent.setEnabled(isChecked);
        rbValue.setEnabled(isChecked);

        ll_bgu.setEnabled(isChecked);
        belki.setEnabled(isChecked);
        giri.setEnabled(isChecked);
        uglev.setEnabled(isChecked);
    }

    /**
     * Builds a listener that reports mProfile as it currently stands and dismisses the dialog.
     * dialog must already have been created when it is clicked.
     */
    private View.OnClickListener getTv_action_click(final int action) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.Logd("SetBGUDialog","tv_action CLICK = " + action);
                if(succesListener != null) {
                    succesListener.onSuccess(mProfile);
                }
                dialog.dismiss();
            }
        };
    }

    /**
     * Receives the same Profile instance that the dialog edited.
     */
    public interface SuccessListener {
        void onSuccess(Profile profile);
    }
}
