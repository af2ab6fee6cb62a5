package net.quavilin.calories.utils;

import android.content.Context;

import net.quavilin.calories.Utils;

/**
 * One stored flag per permission: whether the app has not asked for it yet.
 */
public class PreferencesUtil {

    private static final String PREFIX = "first_time_asking_";

    public static void firstTimeAskingPermission(Context context, String permission, boolean isFirstTime) {
        Utils.saveBool(context, PREFIX + permission, isFirstTime);
    }

    public static boolean isFirstTimeAskingPermission(Context context, String permission) {
        return Utils.loadBool(context, PREFIX + permission, true);
    }
}
