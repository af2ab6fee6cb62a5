/*
 * Runs a HuaweiWatch check and, on success, shows a one-time, non-cancelable sheet. The sheet
 * offers to open PrefActivity. The sheet appears only while the "HUAWEI_ASK" flag is true (its
 * default), and both buttons write false, so it is not offered again. The static sfd field blocks
 * a second sheet while one is open; either button clears it. A failed check does nothing.
 */
package net.quavilin.calories.dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.marcoscg.dialogsheet.DialogSheet;
import com.marcoscg.dialogsheet.DialogSheet2;

import net.quavilin.calories.App;
import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.PrefActivity;
import net.quavilin.calories.R;
import net.quavilin.calories.services.HuaweiWatch;

public class HuaweiWatchFirstDialog {

    /**
     * Non-null while a sheet is on screen; startHuaweiWatchFirstDialog creates a new one only when
     * this is null.
     */
    static HuaweiWatchFirstDialog sfd;

    public static void startHuaweiWatchFirstDialog(final Context ctx) {
        new HuaweiWatch(new HuaweiWatch.SuccessCheckListener() {
            @Override
            public void onSuccess() {
                if (SC.getInstance().loadBool("HUAWEI_ASK", true)) {
                    if (sfd == null) {
                        sfd = new HuaweiWatchFirstDialog(ctx);
                    }
                }
            }
        }, new HuaweiWatch.FailureCheckListener() {
            @Override
            public void onFailure() {
                //Nothing
            }
        });

    }

   private HuaweiWatchFirstDialog(final Context ctx) {

        // setCancelable(false) means the sheet closes only through its buttons, and each button
        // writes the flag and resets sfd.
        new DialogSheet2(ctx)
                .setTitle(LC.getString("working_with_huawei_watch", R.string.working_with_huawei_watch))
                .setMessage(LC.getString("huawei_watch_service_has_been_detected", R.string.huawei_watch_service_has_been_detected))
                .setCancelable(false)
                .setButtonsColor(ContextCompat.getColor(ctx, R.color.colorPrimaryGreen))
                .setPositiveButton(LC.getString("go_to_settings", R.string.go_to_settings), new DialogSheet.OnPositiveClickListener() {
                    @Override
                    public void onClick(View v) {

                        SC.getInstance().saveBool("HUAWEI_ASK", false);

                        Intent intent = new Intent(App.applicationContext, PrefActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from
                        // the application context rather than from an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.applicationContext.startActivity(intent);

                        sfd = null;
                    }
                })
                .setNegativeButton(LC.getString("cancel", R.string.cancel), new DialogSheet.OnNegativeClickListener() {
                    @Override
                    public void onClick(View v) {
                        SC.getInstance().saveBool("HUAWEI_ASK", false);
                        sfd = null;
                    }
                })
                .show();
    }
}
