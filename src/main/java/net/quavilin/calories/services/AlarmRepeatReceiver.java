/*
 * Handles a repeating alarm broadcast. It restarts step tracking through Utility.startServiceSteps
 * and appends a marker to the log, holding a partial wake lock while it runs.
 */
package net.quavilin.calories.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.PowerManager;
import android.util.Log;

import net.quavilin.calories.Utils;
import net.quavilin.calories.utils.Utility;

public class AlarmRepeatReceiver extends BroadcastReceiver {

    final String CHANNEL_ID = "inform_notify";
    final String TAG = "AlarmRepeatReceiver";

    Context ctx;
    SQLiteDatabase sqdb;

    @Override
    public void onReceive(Context c, Intent i) {
        ctx = c;

        PowerManager pm = (PowerManager)c.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "sit30:repeat_receiver");
        // The 60,000 ms timeout frees the lock on its own if release is never reached. The
        // explicit release below frees it sooner.
        wl.acquire(60*1000L /*1 minutes*/);

        Utility.startServiceSteps();
        Utils.appendLog("\n\n==AlarmRepeatReceiver==");


        Log.d(TAG, "onReceive");

        wl.release();
    }

}
