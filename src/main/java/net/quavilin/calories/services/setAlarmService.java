/*
 * Keeps one-shot broadcast alarms to AlarmReceiver in step with the notice table and the meal
 * list, setting each one that should fire later today and cancelling the rest. When the queued
 * work runs, it calls StepsHardware and caches the meal-notice preference. Only when
 * Utility.getExtended() is true does it open the shared database, pass it to setNotify and then
 * setNotifyMeals, and close it again. Both methods end in setAlarmTime, which only looks at today,
 * so a time that has already passed is not moved to tomorrow here.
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
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.MyJobIntentService;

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

public class setAlarmService extends MyJobIntentService {

    Context ctx;
    long real_days;
    long days;
    private final static String TAG = "setAlarmService";
    Boolean mShow_notice_meals;

    /**
     * Queues the work under Utils.JOB_ID_AlarmService. onHandleWork reads no extras from the
     * intent.
     */
    static public void startAlarmService(Context context, Intent work) {
        enqueueWork(context, setAlarmService.class, Utils.JOB_ID_AlarmService, work);
    }
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        ctx = this;
        StepsHardware.getInstance().stepsHardware(null);
        // If the preference is missing it counts as false, and then setNotifyMeals cancels every
        // meal alarm instead of setting it.
        mShow_notice_meals =  PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("show_notice_meals", false);

            if (Utility.getExtended()) {
                DatabaseManager.initializeInstance(new DB_local(this));
                SQLiteDatabase sqdb = DatabaseManager.getInstance().openDatabase();
                setNotify(sqdb,this,false);
                setNotifyMeals(sqdb);
                DatabaseManager.getInstance().closeDatabase();
            }
    }

    private void setNotifyMeals(SQLiteDatabase sqdb){
        Meals[] m = UtilsDB.getMealses(sqdb).toArray(new Meals[0]);

        for (Meals meals : m) {
            int id_base = meals.id;
            try {
                // "08:30" gives h = 8 and min = 30. A value with no colon or with a non-numeric
                // part throws inside the try, so only that meal is logged and skipped.
                String[] tmp = meals.time_vib.split(":");
                int h = Integer.valueOf(tmp[0]);
                int min = Integer.valueOf(tmp[1]);
                String mealTitle = meals.name;
                mealTitle = String.format(LC.getString("alarm_notice_text", R.string.alarm_notice_text), mealTitle);
                int enable = (mShow_notice_meals) ? 1 : 0;
                // Meal alarms use request code id + 5000 and tip 2, and notice alarms use id +
                // 1000 and tip 1, so each reminder keeps its own PendingIntent.
                setAlarmTime(ctx, h, min, id_base + 5000, id_base, mealTitle, 2, enable);
            } catch (Exception e) {
                Log.d("TAG ERROR",e.getMessage());
            }
        }
    }

    static public void setNotify(SQLiteDatabase sqdb, Context ctx, Boolean del_data) {
        Calendar calendar = Calendar.getInstance();
        // Renumbers Calendar's days, which run from Sunday 1 to Saturday 7, into Monday 1 to
        // Sunday 7 for comparison with days_week. Tuesday gives 3 − 1 = 2, and Sunday gives 0,
        // which becomes 7.
        int dayOfweek = calendar.get(Calendar.DAY_OF_WEEK)-1;
        if (dayOfweek == 0) dayOfweek = 7;
        Log.d("TAG","ALARM dW = "+dayOfweek);
        Cursor cur = sqdb.rawQuery("select _id, h, m, active, name, days_week, del from notice  ", null);

        if (cur.moveToFirst()) {
            do {
                int id_base = cur.getInt(cur.getColumnIndex("_id"));
                int h = cur.getInt(cur.getColumnIndex("h"));
                int min = cur.getInt(cur.getColumnIndex("m"));
                int enable = cur.getInt(cur.getColumnIndex("active"));
                int del = cur.getInt(cur.getColumnIndex("del"));
                String dW = cur.getString(cur.getColumnIndex("days_week"));

                // An empty days_week leaves the active flag as it is. Otherwise an active row
                // stays on only if today's number is in the comma list: "1,3,5" stays on for a
                // Wednesday (3) and turns off for a Thursday (4).
                if (!dW.equals("") && enable==1) {
                    String[] dww = dW.split(",");
                    enable = 0;
                    for (int ii = 0; ii < dww.length; ii++) {
                        if (dww[ii].equals(String.valueOf(dayOfweek))) {
                            enable = 1;
                        }
                    }
                }
                // A row flagged del, or every row when del_data is true, is forced off, so its
                // alarm is cancelled rather than set.
                if (del == 1) {
                    enable = 0;
                }
                if (del_data) {
                    enable = 0;
                }
                setAlarmTime(ctx, h, min, id_base + 1000, id_base, cur.getString(cur.getColumnIndex("name")), 1, enable);
            } while (cur.moveToNext());

        } else Log.d("TAG","ALARM пусто");

        cur.close();

        // This runs after the loop, so the alarms of the rows deleted here were already cancelled
        // while their _id was still there to rebuild the request code.
        if(del_data==true) {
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
            pendingIntent = PendingIntent.getBroadcast(ctx, id, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(ctx, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(ALARM_SERVICE);
        // Sets the alarm only when it is enabled and the time is still ahead today; otherwise it
        // cancels the alarm that has the same request code. At 14:00 a 09:15 reminder is cancelled
        // and an 18:00 one is set.
        if(calendarNow.getTimeInMillis() > cal.getTimeInMillis() && enable==1) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendarNow.getTimeInMillis(), pendingIntent);
        } else alarmManager.cancel(pendingIntent);

    }
}
