package net.quavilin.calories.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import net.quavilin.calories.Utils;

/**
 * Sorts a permission's state into exactly one of the four PermissionAskListener callbacks.
 */
public class PermissionUtil {
    /**
     * Check if the permission has not been granted yet
     * @return true if the permission should be asked, otherwise false
     */
    private static boolean shouldAskPermission(Context context, String permission){
        // shouldAskPermission() always returns true, so this reduces to "not yet granted".
        return (shouldAskPermission()&&(ActivityCompat.checkSelfPermission(context, permission)!= PackageManager.PERMISSION_GRANTED));
    }

    /**
     * Check if the permission has been granted and notify the listener about the result
     */
    public static void checkPermission(Context context, String permission, PermissionAskListener listener) {
        if(shouldAskPermission(context, permission)){
            // The context must be an Activity, or this cast throws ClassCastException.
            boolean shouldShowPermissionRationale = ((Activity) context).shouldShowRequestPermissionRationale(permission);
            if (shouldShowPermissionRationale){
                // permission denied previously
                Utils.Logd("notificationCheck", "shouldShowRequestPermissionRationale");
                listener.onPermissionPreviouslyDenied();
            } else {
                Utils.Logd("notificationCheck", "! shouldShowRequestPermissionRationale");

                // permission denied for the first time. We can ask
                if(PreferencesUtil.isFirstTimeAskingPermission(context, permission)) {
                    PreferencesUtil.firstTimeAskingPermission(context, permission, false);
                    listener.onPermissionAsk();
                } else {
                    // user allows permanently deny of the permission, we can show the dialog for redirection to Settings or Disable option of the view
                    listener.onPermissionDisabled();
                }
            }
        }else{
            listener.onPermissionGranted();
        }
    }

    public static boolean shouldAskPermission() {
        return true;
    }

    public interface PermissionAskListener {
        /**
         * Callback to ask the permission
         */
        void onPermissionAsk();

        /**
         * Callback on permission denied
         */
        void onPermissionPreviouslyDenied();

        /**
         * Callback on permission "Never show again" checked and denied
         */
        void onPermissionDisabled();

        /**
         * Callback on permission granted
         */
        void onPermissionGranted();
    }
}
