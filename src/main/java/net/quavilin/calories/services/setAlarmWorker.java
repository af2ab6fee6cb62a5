/*
 * Runs the reminder and meal-notice alarm sync of setAlarmService as a WorkManager task. doWork
 * calls StepsHardware and reads the meal-notice preference into a field. Only if
 * Utility.getExtended() is true does it open the shared database, update notice-table alarms
 * through setNotify and then meal alarms through setNotifyMeals, and close it. setAlarmTime
 * schedules each alarm for today's given hour and minute, or cancels it, through a PendingIntent
 * keyed by a per-reminder request code. Setting an alarm again with the same code replaces it.
 */
package net.quavilin.calories.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Calendar;
import java.util.GregorianCalendar;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.obj.Meals;
import net.quavilin.calories.step.StepsHardware;
import net.quavilin.calories.utils.Utility;

public class setAlarmWorker extends Worker {
    private final static String TAG = "setAlarmWorker";
    Context ctx;
    Boolean mShow_notice_meals;
    public static void startAlarmWorker(Context context) {
        OneTimeWorkRequest setAlarmWorker = new OneTimeWorkRequest.Builder(setAlarmWorker.class).build();
        // KEEP means that while work named "UniqueSetAlarmWork" is still pending or running, a new
        // request is dropped, so repeated triggers do not pile up.
        WorkManager.getInstance(context).enqueueUniqueWork("UniqueSetAlarmWork", ExistingWorkPolicy.KEEP, setAlarmWorker);
    }

    public setAlarmWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Utils.Logd(TAG,"doWork ");
        ctx = getApplicationContext();

        StepsHardware.getInstance().stepsHardware(null);
        // A missing key counts as false, which cancels all meal alarms on this run.
        mShow_notice_meals =  PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("show_notice_meals", false);

        if (Utility.getExtended()) {
            DatabaseManager.initializeInstance(new DB_local(ctx));
            SQLiteDatabase sqdb = DatabaseManager.getInstance().openDatabase();
            setNotify(sqdb,ctx,false);
            setNotifyMeals(sqdb);
            DatabaseManager.getInstance().closeDatabase();
        }
        // Returns success even when the extended check skips all the work, so WorkManager never
        // retries.
        return Result.success();
    }

    private void setNotifyMeals(SQLiteDatabase sqdb){
        Meals[] m = UtilsDB.getMealses(sqdb).toArray(new Meals[0]);

        for (Meals meals : m) {
            int id_base = meals.id;
            try {
                // Splits "HH:MM", so "19:05" gives h = 19 and min = 5. A malformed value throws
                // and is caught below, and the loop moves on to the next meal.
                String[] tmp = meals.time_vib.split(":");
                int h = Integer.parseInt(tmp[0]);
                int min = Integer.parseInt(tmp[1]);
                String mealTitle = meals.name;
                mealTitle = String.format(LC.getString("alarm_notice_text", R.string.alarm_notice_text), mealTitle);
                int enable = (mShow_notice_meals) ? 1 : 0;
                // The + 5000 offset and tip 2 keep meal PendingIntents apart from notice ones,
                // which use + 1000 and tip 1.
                setAlarmTime(ctx, h, min, id_base + 5000, id_base, mealTitle, 2, enable);
            } catch (Exception e) {
                Utils.Logd(TAG,"ERROR: "+e.getMessage());
            }
        }
    }

    static public void setNotify(SQLiteDatabase sqdb, Context ctx, Boolean del_data) {
        Calendar calendar = Calendar.getInstance();
        // Maps Sunday 1 to Saturday 7 onto Monday 1 to Sunday 7. Saturday gives 7 − 1 = 6, and
        // Sunday gives 0, which is replaced by 7.
        int dayOfweek = calendar.get(Calendar.DAY_OF_WEEK)-1;
        if (dayOfweek == 0) dayOfweek = 7;
        Utils.Logd(TAG,"ALARM dW = "+dayOfweek);
        Cursor cur = sqdb.rawQuery("select _id, h, m, active, name, days_week, del from notice", null);

        if (cur.moveToFirst()) {
            do {
                int id_base = cur.getInt(cur.getColumnIndex("_id"));
                int h = cur.getInt(cur.getColumnIndex("h"));
                int min = cur.getInt(cur.getColumnIndex("m"));
                int enable = cur.getInt(cur.getColumnIndex("active"));
                int del = cur.getInt(cur.getColumnIndex("del"));
                String dW = cur.getString(cur.getColumnIndex("days_week"));

                // The filter applies only to active rows with a non-empty list; an empty days_week
                // means the reminder is on every day. With "2,4", a Tuesday (2) keeps it on and a
                // Friday (5) turns it off.
                if (!dW.equals("") && enable==1) {
                    String[] dww = dW.split(",");
                    enable = 0;
                    // Stops at the first match, since one match is enough to switch it on.
                    for (String dWeek : dww) {
                        if (dWeek.equals(String.valueOf(dayOfweek))) {
                            enable = 1;
                            break;
                        }
                    }
                }
                // A del flag, or del_data for every row, turns the alarm off so that setAlarmTime
                // cancels it.
                if (del == 1) {
                    enable = 0;
                }
                if (del_data) {
                    enable = 0;
                }
                setAlarmTime(ctx, h, min, id_base + 1000, id_base, cur.getString(cur.getColumnIndex("name")), 1, enable);
            } while (cur.moveToNext());

        } else Utils.Logd(TAG,"ALARM пусто");

        cur.close();

        // Deleting after the loop means each removed row's alarm was already cancelled using its
        // _id.
        if(del_data) {
            sqdb.execSQL("delete from notice where version_out<>0");
        }
    }

    // Подготавливаем будильник для показа напоминалок в уведомлениях
    static void setAlarmTime(Context ctx, int h, int min, int id, int id_base, String modelName, int tip, int enable){
        Calendar cal = GregorianCalendar.getInstance();
        Calendar calendarNow = GregorianCalendar.getInstance();
        calendarNow.set(Calendar.HOUR_OF_DAY, h);
        calendarNow.set(Calendar.MINUTE, min);
        calendarNow.set(Calendar.SECOND, 0);

        Intent intent = new Intent(ctx, AlarmReceiver.class);
        intent.putExtra("id", id);
        intent.putExtra("id_base", id_base);
        intent.putExtra("title", modelName);
        intent.putExtra("tip", tip);

        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The request code plus AlarmReceiver identify the PendingIntent. FLAG_UPDATE_CURRENT
            // replaces the extras on one that already exists, so a changed title reaches the
            // receiver.
            pendingIntent = PendingIntent.getBroadcast(ctx, id, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(ctx, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        // Only a future time today with enable == 1 is scheduled. Anything else cancels the alarm
        // registered under the same request code, for example an 07:00 reminder evaluated at
        // 10:00.
        if(calendarNow.getTimeInMillis() > cal.getTimeInMillis() && enable==1) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendarNow.getTimeInMillis(), pendingIntent);
        } else alarmManager.cancel(pendingIntent);
    }
}
