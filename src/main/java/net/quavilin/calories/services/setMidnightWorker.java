/*
 * A WorkManager task that books the next midnight and end-of-day broadcasts to MidnightReceiver
 * and then queues setAlarmWorker to refresh reminder alarms. doWork calls setAlarmMidnight, then
 * setAlarmEndDay, then starts the alarm worker, and it returns success every time. The two alarms
 * use request codes 1 and 2 so they do not replace each other. Each alarm time is moved to the
 * next day when today's time has already passed.
 */
package net.quavilin.calories.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Calendar;

import net.quavilin.calories.App;
import net.quavilin.calories.Utils;

public class setMidnightWorker extends Worker {
    private final static String TAG = "setMidnightWorker";

    public static void startMidnightWorker(Context context) {
        WorkManager mWorkManager = WorkManager.getInstance(context);
        OneTimeWorkRequest mRefreshWork = new OneTimeWorkRequest.Builder(setMidnightWorker.class).build();
        // With KEEP, a request made while "MidnightWorkerUnique" is still pending or running is
        // ignored.
        mWorkManager.enqueueUniqueWork("MidnightWorkerUnique", ExistingWorkPolicy.KEEP, mRefreshWork);
    }

    public setMidnightWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context ctx = getApplicationContext();
        Utils.Logd(TAG,"doWork");
        setAlarmMidnight(ctx);
        setAlarmEndDay(ctx);
        setAlarmWorker.startAlarmWorker(App.applicationContext);
        return Result.success();
    }

    private void setAlarmMidnight(Context ctx){
        Utils.Logd(TAG,"setAlarmMidnight");
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.set(Calendar.HOUR_OF_DAY, 0);
        calendarNow.set(Calendar.MINUTE, 0);
        calendarNow.set(Calendar.SECOND, 5);

        long triggerTime = calendarNow.getTimeInMillis();
        // Today's 00:00:05 is usually already past, so the alarm lands on tomorrow. A run at
        // 00:00:03 schedules it two seconds later, still today.
        if (triggerTime < System.currentTimeMillis()) {
            triggerTime += 86400000; // добавляем сутки (24 часа = 86400000 мс)
        }
        int id_sc = 1;
        Intent intent_sc = new Intent(ctx, MidnightReceiver.class);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(ctx, id_sc, intent_sc, PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(ctx, id_sc, intent_sc, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        // setAndAllowWhileIdle lets the alarm fire even while the device is idle. The null check
        // skips scheduling if there is no alarm service.
        if (alarmManager != null) alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
    }

    private void setAlarmEndDay(Context ctx){
        Utils.Logd(TAG,"setAlarmEndDay");
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.set(Calendar.HOUR_OF_DAY, 23);
        calendarNow.set(Calendar.MINUTE, 45);
        calendarNow.set(Calendar.SECOND, 0);

        long triggerTime = calendarNow.getTimeInMillis();
        // A run at 10:00 keeps today's 23:45; a run at 23:50 adds 86400000 ms and books tomorrow's
        // 23:45.
        if (triggerTime < System.currentTimeMillis()) {
            triggerTime += 86400000; // добавляем сутки (24 часа = 86400000 мс)
        }

        int id_sc = 2;
        Intent intent_sc = new Intent(ctx, MidnightReceiver.class);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(ctx, id_sc, intent_sc, PendingIntent.FLAG_MUTABLE|PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(ctx, id_sc, intent_sc, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
    }
}
