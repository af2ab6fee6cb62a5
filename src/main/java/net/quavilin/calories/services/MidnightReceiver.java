/*
 * Keeps a daily schedule going: each broadcast starts the alarm worker, then sets one alarm for
 * 00:00:05 tomorrow (request code 1) and one for the next 13:50 (request code 2). Both alarms
 * point back at this receiver, so whichever one fires sets both up again.
 */
package net.quavilin.calories.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import java.util.Calendar;

import net.quavilin.calories.App;

public class MidnightReceiver extends BroadcastReceiver {
    final String LOG_TAG = "MidnightReceiver";
    /**
     * Stored so that setTimerEndDay can build its intent and reach the alarm service.
     */
    Context ctx;

    @Override
    public void onReceive(Context context, Intent intent) {
        ctx = context;
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "sit30_receiver:Midnight");
        // A partial wake lock keeps the CPU running while the alarms are rescheduled. It is
        // released at the end, and the 10-minute timeout ends it even if release is never reached.
        wl.acquire(10*60*1000L /*10 minutes*/);
        Log.d(LOG_TAG, "onReceive MidnightReceiver");
        setAlarmWorker.startAlarmWorker(App.applicationContext);

        Calendar calendar = Calendar.getInstance();
        // Only hour, minute and second are set; the milliseconds keep the value of the current
        // time.
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 5);

        long update_time = calendar.getTimeInMillis();
        // There is no comparison with the current time, so the result is always tomorrow. Example:
        // firing at 00:00:05 on day D or at 13:50 on day D both give day D+1 at 00:00:05 plus 1
        // ms.
        update_time += 24*60*60*1000L + 1L; // +24h + 1 msec

        Intent alarmIntent = new Intent(ctx, MidnightReceiver.class);
        PendingIntent pendingIntent;
        // From Android 12 (API S), a PendingIntent must declare its mutability, so FLAG_MUTABLE is
        // added there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Request codes 1 and 2 keep the midnight alarm and the 13:50 alarm as separate
            // PendingIntents. With FLAG_UPDATE_CURRENT, each reschedule replaces the matching
            // alarm instead of adding another one.
            pendingIntent = PendingIntent.getBroadcast(ctx, 1, alarmIntent, PendingIntent.FLAG_MUTABLE|PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(ctx, 1, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        // set() is inexact on modern Android, so the system may deliver the alarm later than
        // update_time.
        alarmManager.set(AlarmManager.RTC_WAKEUP, update_time, pendingIntent);


        setTimerEndDay();
        wl.release();
    }

    // Timer for the next 13:50 (today if still ahead, otherwise the next day)
    private void setTimerEndDay() {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 13);
        calendar.set(Calendar.MINUTE, 50);
        calendar.set(Calendar.SECOND, 0);
        long update_time = calendar.getTimeInMillis();
        // Example: fired at 00:00:05 on day D, this gives day D at 13:50:00; fired at 13:50 on
        // day D, it gives day D+1 at 13:50:00.001.
        if (update_time <= System.currentTimeMillis()) {
            update_time += 24*60*60*1000L + 1L; // +24h + 1 msec
        }

        Intent alarmIntent = new Intent(ctx, MidnightReceiver.class);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(ctx, 2, alarmIntent, PendingIntent.FLAG_MUTABLE|PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(ctx, 2, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        AlarmManager alarmManager = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, update_time, pendingIntent);
    }
}
