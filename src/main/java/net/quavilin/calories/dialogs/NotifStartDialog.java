/*
 * Shows a bottom sheet asking the user to turn notifications on, with at most one sheet on screen
 * at a time, and only while the stored "SHOW_NOTIF_DIALOG" flag is true. startNotifStartDialog
 * checks POST_NOTIFICATIONS through PermissionUtil. The ask and previously-denied callbacks build
 * a sheet with tip 0, which requests the permission. The disabled callback builds one with tip 1,
 * which opens the app's notification settings, and the granted callback does nothing. The static
 * sfd tracks the visible sheet, and each button clears it. The neutral button also stores false,
 * so later calls show nothing.
 */
package net.quavilin.calories.dialogs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.marcoscg.dialogsheet.DialogSheet;
import com.marcoscg.dialogsheet.DialogSheet2;

import net.quavilin.calories.App;
import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.utils.PermissionUtil;

import java.lang.ref.WeakReference;

public class NotifStartDialog {
   /**
    * Set while a sheet is on screen. Each button resets it to null, and it is ignored once the
    * Activity that showed it is gone, so a later call can show the sheet again.
    */
   static NotifStartDialog sfd;

   /**
    * Held weakly so that the static sfd does not keep an Activity reachable after it is gone;
    * noSheetShown reads it to decide whether the tracked sheet still counts.
    */
   private WeakReference<Context> ctxRef;

   /**
    * Returns true when no sheet is tracked, when its Context has been collected, or when that
    * Context is an Activity that is finishing or destroyed. A live non-Activity Context still
    * counts as showing.
    */
   private static boolean noSheetShown() {
       if (sfd == null) return true;
       Context c = sfd.ctxRef.get();
       return c == null || (c instanceof Activity && (((Activity) c).isFinishing() || ((Activity) c).isDestroyed()));
   }
   static final String TAG = "NotifStartDialog";

    /**
     * Returns at once when the flag is false; it defaults to true when nothing is stored. The
     * constructor shows the sheet itself, so sfd is assigned only after the sheet is already on
     * screen.
     */
    public static void startNotifStartDialog(final Context ctx) {
        if(SC.getInstance().loadBool("SHOW_NOTIF_DIALOG", true)){
            PermissionUtil.checkPermission(ctx, Manifest.permission.POST_NOTIFICATIONS, new PermissionUtil.PermissionAskListener() {
                @Override
                public void onPermissionAsk() {
                    Utils.Logd(TAG,"notificationCheck onPermissionAsk");
                    // Without this guard, repeated calls while a sheet is open would stack a
                    // second sheet on top of the first.
                    if(noSheetShown()){
                        sfd = new NotifStartDialog(ctx, 0);
                    }
                }

                @Override
                public void onPermissionPreviouslyDenied() {
                    Utils.Logd(TAG, "notificationCheck onPermissionPreviouslyDenied");
                    if(noSheetShown()){
                        sfd = new NotifStartDialog(ctx, 0);
                    }
                }

                @Override
                public void onPermissionDisabled() {
                    Utils.Logd(TAG,"notificationCheck onPermissionDisabled");
                    if(noSheetShown()){
                        // tip 1 makes the positive button skip the runtime request and send the
                        // user to system settings, because the permission can no longer be asked
                        // for.
                        sfd = new NotifStartDialog(ctx, 1);
                    }
                }

                @Override
                public void onPermissionGranted() {
                }
            });
        }
    }

    Snackbar sn_notyf;
    /**
     * Builds and shows the sheet immediately. It is not cancelable, so it closes only through one
     * of its three buttons, and each of them resets sfd. Any tip other than 0 takes the settings
     * path.
     */
    public NotifStartDialog(Context ctx, int tip) {
        ctxRef = new WeakReference<>(ctx);
        new DialogSheet2(ctx)
                .setTitle(LC.getString("notifications_disabled", R.string.notifications_disabled))
                .setMessage(LC.getString("enable_synch_and_pedometer_notifications_turned_on", R.string.enable_synch_and_pedometer_notifications_turned_on))
                .setCancelable(false)
                .setNeutralButtonColor(ContextCompat.getColor(ctx, R.color.notif_button))
                .setNeutralButton(LC.getString("not_show", R.string.not_show), new DialogSheet.OnNeutralClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Persists the opt-out that startNotifStartDialog checks first.
                        SC.getInstance().saveBool("SHOW_NOTIF_DIALOG", false);
                        sfd = null;
                    }
                })
                .setButtonsColor(ContextCompat.getColor(ctx, R.color.colorPrimaryGreen))
                .setPositiveButton(LC.getString("turn_on", R.string.turn_on), new DialogSheet.OnPositiveClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(tip == 0) {
                            askNotificationPermission(ctx);
                        } else {
                            // Направляем пользователя в настройки приложения
                            if (Build.VERSION.SDK_INT >= 26) {
                                // Below API 26 this branch launches nothing, but sfd is still
                                // cleared. FLAG_ACTIVITY_NEW_TASK allows the start from a Context
                                // that is not an Activity.
                                Intent intent = new Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, App.getInstance().getPackageName());
                                ContextCompat.startActivity(ctx, intent, null);
                            }
                        }
                        sfd = null;
                    }
                })
                .setNegativeButton(LC.getString("cancel", R.string.cancel), new DialogSheet.OnNegativeClickListener() {
                    @Override
                    public void onClick(View v) {
                        sfd = null;
                    }
                })
                .show();
    }
    /**
     * Request code passed to requestPermissions; the Activity receives the result under this code
     * in onRequestPermissionsResult.
     */
    private static final int NOTIFY_PERMISSION = 103;

    /**
     * On API 33+ it requests POST_NOTIFICATIONS only if not yet granted, and ctx must be an
     * Activity for the cast. On 26–32 there is no runtime notification permission, so it opens the
     * app's notification settings instead. Below 26 it does nothing.
     */
    private void askNotificationPermission(Context ctx) {
        // On Android 33+, ask for permission
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                Utils.Logd(TAG, "askNotificationPermission requestPermissions");
                ActivityCompat.requestPermissions((Activity) ctx, new String[]{Manifest.permission.POST_NOTIFICATIONS}, NOTIFY_PERMISSION);
            }
        } else if (Build.VERSION.SDK_INT >= 26) {
            Intent intent = new Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, App.getInstance().getPackageName());
            ContextCompat.startActivity(ctx, intent, null);
        }
    }
}
