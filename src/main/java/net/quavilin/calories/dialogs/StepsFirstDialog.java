package net.quavilin.calories.dialogs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.marcoscg.dialogsheet.DialogSheet;
import com.marcoscg.dialogsheet.DialogSheet2;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.step.StepsHardware;
import net.quavilin.calories.utils.Utility;

/**
 * One-time first-run sheet that offers to turn on step counting (the "step_action" preference of
 * the settings screen). Shown only on a device with a hardware step counter while counting is off,
 * and only while STEPS_ASK is true; either button stores false, so the question is asked once.
 */
public class StepsFirstDialog {
    private static final String TAG = "StepsFirstDialog";
    /**
     * Same request code as the settings screen's step_action checkbox.
     */
    private static final int MY_PERMISSIONS_REQUEST_ACTIVITY_RECOGNITION = 11;

    /**
     * Non-null while a sheet is on screen, so a second start does not open another one.
     */
    static StepsFirstDialog sfd;

    public static void startStepsFirstDialog(final Context ctx) {
        if (SC.getInstance().loadBool("STEPS_ASK", true)
                && StepsHardware.isHardwareStepCounter()
                && !StepsHardware.isOnStepSettings()) {
            if (sfd == null) {
                sfd = new StepsFirstDialog(ctx);
            }
        }
    }

    private StepsFirstDialog(final Context ctx) {
        Utils.Logd(TAG, "show");
        new DialogSheet2(ctx)
                .setTitle(LC.getString("count_steps_using_sensor", R.string.count_steps_using_sensor))
                .setMessage(StepsHardware.nameHardwareSensor())
                .setCancelable(false)
                .setButtonsColor(ContextCompat.getColor(ctx, R.color.colorPrimaryGreen))
                .setPositiveButton(LC.getString("turn_on", R.string.turn_on), new DialogSheet.OnPositiveClickListener() {
                    @Override
                    public void onClick(View v) {
                        SC.getInstance().saveBool("STEPS_ASK", false);
                        sfd = null;
                        // Step counting is an extended-mode feature, as on the settings screen.
                        if (Utility.getExtended()) {
                            PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("step_action", true).apply();
                            if (!StepsHardware.isRECOGNITION_PERMISSION_GRANTED()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    ActivityCompat.requestPermissions((Activity) ctx,
                                            new String[]{Manifest.permission.ACTIVITY_RECOGNITION},
                                            MY_PERMISSIONS_REQUEST_ACTIVITY_RECOGNITION);
                                }
                            }
                            Utility.startJobRepeat();
                        } else {
                            Utility.OpenPay(true, false);
                        }
                    }
                })
                .setNegativeButton(LC.getString("cancel", R.string.cancel), new DialogSheet.OnNegativeClickListener() {
                    @Override
                    public void onClick(View v) {
                        SC.getInstance().saveBool("STEPS_ASK", false);
                        sfd = null;
                    }
                })
                .show();
    }
}
