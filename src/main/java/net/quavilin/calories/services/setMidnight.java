/*
 * Queued work that runs the daily reminder refresh and schedules the next two day-boundary
 * broadcasts to MidnightReceiver. It holds a partial wake lock while it starts setAlarmWorker. It
 * then schedules one alarm with request code 1 for just after midnight and another with request
 * code 2 at 23:45 through setTimerEndDay.
 */
package net.quavilin.calories.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.MyJobIntentService;

import java.util.Calendar;

import net.quavilin.calories.App;
import net.quavilin.calories.Utils;

public class setMidnight extends MyJobIntentService {

    Context ctx;
    long real_days;
    long days;
    private final static String TAG = "setMidnight";
    static public void startMidnight(Context context, Intent work) {
        enqueueWork(context, setMidnight.class, Utils.JOB_ID_Midnight, work);
    }
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        ctx = this;
        PowerManager pm = (PowerManager) getSystemService(ctx.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ccal:setMidnight");
        // Keeps the CPU awake until the release at the end of onHandleWork.
        wl.acquire();

        Log.d(TAG,"onHandleIntent");

        setAlarmWorker.startAlarmWorker(App.applicationContext);

        Calendar calendarNow = Calendar.getInstance();
        calendarNow.set(Calendar.HOUR_OF_DAY, 0);
        calendarNow.set(Calendar.MINUTE, 0);
        calendarNow.set(Calendar.SECOND, 5);
        int id_sc = 1;
        Intent intent_sc = new Intent(ctx, MidnightReceiver.class);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(ctx, id_sc, intent_sc, PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(ctx, id_sc, intent_sc, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(ALARM_SERVICE);
        // Adds a full day plus one millisecond to today's 00:00:05 unconditionally, so a run at
        // 15:00 on day N fires at 00:00:05.001 on day N+1.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendarNow.getTimeInMillis()+(86400000+1), pendingIntent);

        setTimerEndDay();

        wl.release();
    }

    private void setTimerEndDay(){
        Calendar calendarNow = Calendar.getInstance();
        // Today 23:45:00, or tomorrow if that time has already passed.
        calendarNow.set(Calendar.HOUR_OF_DAY, 23);
        calendarNow.set(Calendar.MINUTE, 45);
        calendarNow.set(Calendar.SECOND, 0);

        // Request code 2 keeps this alarm separate from the midnight one with code 1, even though
        // both target MidnightReceiver.
        int id_sc = 2;
        Intent intent_sc = new Intent(ctx, MidnightReceiver.class);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(ctx, id_sc, intent_sc, PendingIntent.FLAG_MUTABLE|PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(ctx, id_sc, intent_sc, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(ALARM_SERVICE);
        long endDayTime = calendarNow.getTimeInMillis();
        // Run at 23:50, today's 23:45 has passed, so the alarm moves to 23:45:00.001 tomorrow; run
        // at 10:00, it stays at today's 23:45.
        if (endDayTime <= System.currentTimeMillis()) {
            endDayTime += (86400000+1);
        }
        alarmManager.set(AlarmManager.RTC_WAKEUP, endDayTime, pendingIntent);
    }
}
