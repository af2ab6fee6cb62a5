/*
 * Queued background job that checks every prize row against the user's data and marks each prize
 * whose threshold is met as achieved in prize_user. It runs under a partial wake lock and opens
 * the local database into sqdb. It loads the real day count and the profile into fields that the
 * check methods read, so those methods are valid only after that setup in onHandleWork. Each prize
 * row's tip picks its check: counts of prod rows, weight change, daily calorie sums, days or a
 * stored point count. When an achieved prize has not been shown, the job opens Activity_prize and
 * starts prize sync and a settings load.
 */
package net.quavilin.calories.services;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.PowerManager;

import androidx.core.app.MyJobIntentService;

import net.quavilin.calories.Activity_prize;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.Utils;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.inet;
import net.quavilin.calories.obj.Profile;
import net.quavilin.calories.utils.Utility;

public class setPrize extends MyJobIntentService{


    Context ctx;
    static final String TAG = "setPrize";
    Profile mProfile;

    SQLiteDatabase sqdb;
    long days;
    long  real_days;


    /**
     * Queues this job under the fixed id Utils.JOB_ID_setPrize; onHandleWork never reads the
     * intent's extras, so any extras it carries have no effect.
     */
    public static void startSetPrize(Context context, Intent work) {
        enqueueWork(context, setPrize.class, Utils.JOB_ID_setPrize, work);

    }
    @Override
    public void onCreate() {
        super.onCreate();
    }




    @Override
    protected void onHandleWork(Intent intent) {

        ctx = this;
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, ":" + TAG);
        // The ten-minute timeout caps how long the lock is held if the release at the end is not
        // reached.
        wakeLock.acquire(10*60*1000L /*10 minutes*/);

        Utils.Logd(TAG, TAG );
        // The manager is initialized before getInstance is used; the matching closeDatabase sits
        // in the finally block below.
        DatabaseManager.initializeInstance(new DB_local(ctx));
        sqdb = DatabaseManager.getInstance().openDatabase();


        real_days = UtilsDB.getRealDay(ctx);


        mProfile = UtilsDB.getProfile(ctx);

        Utils.Logd(TAG, "real_days = " + real_days);

        // The stored long is narrowed to int and defaults to 0 when no value is saved, so prizes
        // of tip 7 with a positive dop_int stay locked until points exist.
        int cnt_points_ = (int) SC.getInstance().loadLong("cnt_points", 0);


        try {


            int id, tip, is_cspis, dop_int;
            String table, dop;

            // The left join keeps every prize row whether or not it has an open prize_user record,
            // and only prize columns are read, so every prize is checked on each run.
            String sql = "select p.* from prize p    left join (select * from prize_user where del=0 and is_success=0) as f on  p._id=f.id_prize  order by _id";
            Cursor cur = sqdb.rawQuery(sql, null);
            if (cur.moveToFirst()) {

                do {
                    id = cur.getInt(cur.getColumnIndex("_id"));
                    tip = cur.getInt(cur.getColumnIndex("tip"));

                    dop = cur.getString(cur.getColumnIndex("dop"));
                    dop_int = cur.getInt(cur.getColumnIndex("dop_int"));

                    is_cspis = cur.getInt(cur.getColumnIndex("is_pro"));
                    table = cur.getString(cur.getColumnIndex("table"));

                    Utils.Logd(TAG, "cspis  id= " + id + " tip=" + tip + " dop_int=" + dop_int);


                    // Prize types are matched by exact tip value, and a tip with no branch, such
                    // as 6, is skipped without any effect.
                    if (tip == 1) {
                        Days_Prize(id, dop_int);
                    }

                    if (tip == 2) {
                        Kilo_Prize(id, dop_int, is_cspis);
                    }

                    if (tip == 3) {

                        Recepts_Prize(id, dop_int);
                    }


                    if (tip == 4) {
                        Prod_Prize(id, dop_int);
                    }

                    if (tip == 5) {
                        Sport_Prize(id, dop_int);
                    }

                    if (tip == 7) {

                        // For example, 120 stored points against a dop_int of 100 activates the
                        // prize, while 99 points leaves it untouched.
                        if (cnt_points_ >= dop_int)
                            activ_prize(id);
                    }

                    // the tip value itself is the calorie limit for these prizes
                    if (tip == 500 || tip == 600 || tip == 1300 || tip == 1500) {
                        Kkal_Prize(id, tip, dop_int);
                    }
                } while (cur.moveToNext());
            }
            cur.close();

            // Prize 45 is granted from the payment state alone, outside the per-row checks.
            if (Utility.getPay(ctx)) {
                activ_prize(45);
            }


            boolean is_load = false;
            // Finds at most one prize that is achieved but not yet shown; finding one is enough to
            // open the prize screen.
            sql = "select p.* from prize p     inner join (select * from prize_user where del=0 and is_success=1 and is_show=0) as f on  p._id=f.id_prize   order by p._id limit 1";
            cur = sqdb.rawQuery(sql, null);
            if (cur.moveToFirst()) {


                is_load = true;
                Utils.Logd(TAG, "is_load = " + 1);
                Intent sendIntent = new Intent(getApplication(), Activity_prize.class);
                // NEW_TASK is needed to start an activity from a service context, and CLEAR_TASK
                // with NO_HISTORY keeps the prize screen from stacking up over repeated runs.
                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getApplicationContext().startActivity(sendIntent);
            }

            cur.close();

            // Sync and the settings load run only when a prize is waiting to be shown.
            if (is_load) {
                inet.SetSynchPrize(sqdb);
                Utility.StartLoadSettings(ctx);
            }


        } finally {
            // Closing in finally means the database is released even if a query or check above
            // throws.
            DatabaseManager.getInstance().closeDatabase();
        }


        try {
            // isHeld guards the release because the timed lock may already have expired.
            if (wakeLock.isHeld()) wakeLock.release();
        } catch (Throwable th) {
            // ignoring this exception, probably wakeLock was already released
        }



    }




    /**
     * Sums each diary date from the profile start date through yesterday and keeps the newest
     * dop_int dates that have a nonzero kkal_sum_plus. The loop resets cnt on any day above the
     * limit, so it reaches dop_int only if all dop_int days were fetched and none exceeded it. For
     * example, with dop_int 3 and a limit of 1300, sums of 1200, 1250 and 1100 give cnt 3 and
     * activate. Sums of 1200, 1400 and 1100 give 1, 0 and then 1, so the prize stays locked.
     */
    void Kkal_Prize(int id, int tip, int dop_int){


        String start_date =  mProfile.json_fields.getStart_date();


        // The upper bound of yesterday in local time leaves out today's diary entries.
        String sql = " select * from ( select Sum(CASE WHEN d.tip = 1 THEN d.kkal ELSE 0 END) as kkal_sum_plus " +
                "  , Sum(CASE WHEN d.tip = 2 THEN d.kkal ELSE 0 END) as kkal_sum_minus " +
                "  , Sum(CASE WHEN d.tip = 4 THEN d.kkal ELSE 0 END) as norma_sum " +
                "  , Sum(CASE WHEN d.tip = 80 THEN d.gr ELSE 0 END) as ves_sum   " +
                " ,d.date as ddt " +
                "  , d.date  from dnevnik d  where  d.del=0   and d.date<=date(datetime('now', 'localtime'), '-1 day')  ";
        // The start date is bound as a query argument, while the row limit is appended directly as
        // an integer.
        sql = sql+"   and d.date>=? ";
        sql = sql + " group by d.date  order by d.date desc   "+
                "   ) as sel   where  sel.kkal_sum_plus<>0   limit "+dop_int;




        Cursor cur = sqdb.rawQuery(sql, new String[]{String.valueOf(start_date)});


        double kkal_sum_plus, kkal_sum_minus;
        String ddt;
        int cnt = 0;
        if (cur.moveToFirst()) {
            do {

                kkal_sum_plus = cur.getFloat(cur.getColumnIndex("kkal_sum_plus"));
                kkal_sum_minus = cur.getFloat(cur.getColumnIndex("kkal_sum_minus"));
                ddt = cur.getString(cur.getColumnIndex("ddt"));


                if (kkal_sum_plus <= tip)
                    cnt++;
                else
                    cnt = 0;

            } while (cur.moveToNext());
        }

        cur.close();



        if ( cnt >= dop_int )
            activ_prize(id);

    }




/**
 * Activates the prize when the number of non-deleted prod rows with tip 22 reaches dop_int.
 */
void Sport_Prize(int id, int dop_int) {


        Cursor cur = sqdb.rawQuery("select count(*) as cnt from prod where tip=22 and del=0 ", null);
        int cnt  = 0;
        if (cur.moveToFirst()) {
            cnt  = cur.getInt(cur.getColumnIndex("cnt"));
        }
        cur.close();

        if ( cnt >= dop_int )
            activ_prize(id);
    }


/**
 * Same count rule as Sport_Prize, applied to prod rows with tip 111.
 */
void Recepts_Prize(int id, int dop_int) {


            Cursor cur = sqdb.rawQuery("select count(*) as cnt from prod where tip=111 and del=0 ", null);
        int cnt = 0;
        if (cur.moveToFirst()) {
            cnt = cur.getInt(cur.getColumnIndex("cnt"));
        }
        cur.close();

        Utils.Logd(TAG, "Recepts_Prize id=" + id + " dop=" + dop_int + " cnt=" + cnt);

        if (cnt >= dop_int) {
            activ_prize(id);
        }
    }


/**
 * Same count rule, applied to prod rows with tip 11.
 */
void Prod_Prize(int id, int dop_int) {

        Cursor cur = sqdb.rawQuery("select count(*) as cnt from prod where tip=11 and del=0 ", null);
        int cnt  = 0;
        if (cur.moveToFirst()) {
            cnt  = cur.getInt(cur.getColumnIndex("cnt"));
        }
        cur.close();

        if ( cnt >= dop_int )
            activ_prize(id);
    }
    /**
     * Subtracts the gr value on the latest nonzero tip-80 diary date from the one on the earliest
     * date. For example, 82.5 first and 79.0 last give 3.5, which reaches a dop_int of 3. Any gain
     * gives a negative value and never activates for a non-negative dop_int.
     */
    void Kilo_Prize(int id, int dop_int, int is_pro){




        double  kilo_dop = 0;
        String sql = "select   (SELECT  gr  FROM dnevnik where tip=80 and del=0 and gr<>0 and  date in (select min(date) from dnevnik where tip=80 and del=0 and gr<>0) ) - (SELECT  gr  FROM dnevnik where tip=80 and del=0 and gr<>0 and  date in (select max(date) from dnevnik where tip=80 and del=0 and gr<>0) )  as kilo ";




        Cursor cur = sqdb.rawQuery(sql, null);
        if (cur.moveToFirst()) {
            kilo_dop = cur.getDouble(cur.getColumnIndex("kilo"));
            // Rounding to two decimals before comparing keeps float noise such as 2.9999999 from
            // missing a threshold of 3.
            kilo_dop = inet.round(kilo_dop,2);
        }
        cur.close();


        if ( kilo_dop >= dop_int )
            activ_prize(id);
    }
    /**
     * real_days is loaded in onHandleWork before the prize loop, so this check is valid only after
     * that step.
     */
    void Days_Prize(int id, int dop_int){
        if ( real_days >= dop_int )
            activ_prize(id);
    }


    /**
     * Marks a prize as achieved in two steps. The insert adds a success row only when no
     * non-deleted row exists for the prize. The update turns any open rows into success and resets
     * version_out to 0. Repeat calls change nothing: the insert finds the row and the update
     * matches no open rows.
     */
    void activ_prize(int id_prize){

        String sql = "";

        sql = "insert into prize_user (is_success, id_prize)  " +
                "  select 1, "+id_prize+"  where not exists " +
                " (select * from prize_user where del=0 and id_prize="+id_prize+" )";
        sqdb.execSQL(sql);


        sql = "update prize_user set is_success=1, version_out=0  where is_success=0 and id_prize="+id_prize;

        sqdb.execSQL(sql);


    }
}
