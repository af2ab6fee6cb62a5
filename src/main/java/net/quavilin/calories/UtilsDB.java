/*
 * Reads and writes the app's local SQLite tables (prod, sostav, dnevnik, profile, meals, notice,
 * version) through static helpers. The query helpers take a database the caller has already opened
 * and turn cursor rows into Prod, Notify or Meals objects. getProdObj0 and getProdObjDnevnik do
 * the column mapping for every Prod query here. Most writing methods take a Context, open the
 * database through DatabaseManager, write, close it and then call Utility.StartLoadSettings; some
 * also send a broadcast. The Delete methods are soft: they set del=1 and version_out=0, and most
 * also mark the version row named after the table with new_version=0 and is_load=1, while most
 * readers filter on del=0.
 */
package net.quavilin.calories;

import static net.quavilin.calories.Utils.Logd;
import static net.quavilin.calories.Utils.saveText;
import static net.quavilin.calories.inet.round;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.fragments.CVF_Dnevnik_Spisok;
import net.quavilin.calories.fragments.CVF_MyProd;
import net.quavilin.calories.obj.DnevnikJsonFields;
import net.quavilin.calories.obj.Meals;
import net.quavilin.calories.obj.Notify;
import net.quavilin.calories.obj.Prod;
import net.quavilin.calories.obj.Profile;
import net.quavilin.calories.obj.ProfileJsonFields;
import net.quavilin.calories.services.setAlarmWorker;
import net.quavilin.calories.utils.Utility;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Holds no connection or state of its own, so each method either uses the SQLiteDatabase it is
 * given or opens and closes one through DatabaseManager.
 */
public class UtilsDB {
    final static String TAG = "UtilsDB";


    /**
     * Looks up a non-deleted prod row by code, which is bound as a query argument. When several
     * rows share the code, the descending tip order makes the row with the highest tip win. With
     * no match, the new empty Prod is returned instead of null.
     */
    public static Prod getMyProdCode(SQLiteDatabase sqdb, String code) {

        Prod mProdObj = new Prod();
        Cursor cspis;
        String sQ;
        sQ = "select p.* " +
                " from prod p " +
                " where p.del=0 and p.code = ? " +
                " order by p.tip desc   ";
        cspis = sqdb.rawQuery(sQ, new String[]{String.valueOf(code)});
        if (cspis.moveToFirst()) {
            mProdObj = getProdObj0(cspis);
        }
        cspis.close();
        return mProdObj;
    }

    /**
     * Same lookup as getMyProdCode but by _id. It returns a new empty Prod, never null, when the
     * row is missing or has del=1.
     */
    public static Prod getMyProd(SQLiteDatabase sqdb, int id) {

        Prod mProdObj = new Prod();
        Cursor cspis;
        String sQ;
        sQ = "select p.* " +
                "from prod p" +
                " where p.del=0 and p._id = " + id + " ";
        cspis = sqdb.rawQuery(sQ, null);
        if (cspis.moveToFirst()) {
            mProdObj = getProdObj0(cspis);
        }
        cspis.close();
        return mProdObj;
    }

    /**
     * Collects every non-deleted sostav row whose id_recept equals mId, sorted by name, and maps
     * each through getProdObj0; an unknown mId gives an empty list.
     */
    public static ArrayList<Prod> getSostav(SQLiteDatabase sqdb, int mId) {

        ArrayList<Prod> mList = new ArrayList<>();
        Prod mProdObj;
        Cursor cspis;
        String sQ;
        sQ = "select s.*" +
                " from sostav as  s " +
                " where s.del=0 " +
                " and s.id_recept = " + mId + " "+
                " order by s.name";
        cspis = sqdb.rawQuery(sQ, null);
        // moveToFirst guards the do/while, so an empty cursor skips the loop instead of mapping a
        // row that does not exist.
        if (cspis.moveToFirst()) {
            do {

                mProdObj = getProdObj0(cspis);
                mList.add(mProdObj);

            } while (cspis.moveToNext());
        }
        cspis.close();
        return mList;
    }

    /**
     * Loads one non-deleted sostav row by _id. The extra time_create column holds
     * time(date_create), so a date_create ending in 08:05:30 gives "08:05:30", and a null
     * date_create gives an empty string; getProdObj0 copies this into date_create.
     */
    public static Prod getProdSostav(SQLiteDatabase sqdb, int id) {

        Prod mProdObj = new Prod();
        Cursor cspis;
        String sQ;
        sQ = "select s.* " +
                ",CASE WHEN (date_create is null) THEN '' ELSE time(date_create) END as time_create " +
                " from sostav s" +
                " where s.del=0 and  s._id = " + id + " ";
        cspis = sqdb.rawQuery(sQ, null);
        if (cspis.moveToFirst()) {
            mProdObj = getProdObj0(cspis);
        }
        cspis.close();
        return mProdObj;
    }

    /**
     * Lists the non-deleted dnevnik entries of one date. The date is compared as text with
     * mDateQuery, so the argument must match the stored format exactly. Rows are ordered by their
     * own tip first and then by the time of the joined meals row.
     */
    public static ArrayList<Prod> getAllDnevnik(String mDateQuery, SQLiteDatabase sqdb) {

        ArrayList<Prod> mList = new ArrayList<>();
        Prod mProdObj;
        Cursor cspis;
        String sQ;
        // The left joins keep entries whose meals or prod row is missing. p.tip is exposed as
        // tip_prod so getProdObjDnevnik can replace its tip-based default. time_create is HH:MM,
        // for example "08:05", or empty when date_create is null.
        sQ = " select d.* " +
                " , p.tip as tip_prod " +
                " ,CASE WHEN (d.date_create is null) THEN '' ELSE strftime('%H:%M', d.date_create) END as time_create " +
                "  from dnevnik d " +
                " left join meals g on d.id_meals=g._id " +
                " left join prod p on d.id_prod=p._id " +
                " where d.del=0 and  d.date = '" + mDateQuery + "' " +
                " order by  d.tip, time(g.time_vib) ";


        cspis = sqdb.rawQuery(sQ, null);
        if (cspis.moveToFirst()) {
            do {
                mProdObj = getProdObjDnevnik(cspis);
                Logd(TAG, "getAllDnevnik name = "+mProdObj.name +" tip_prod="+mProdObj.tip_prod+" d.id_prod="+mProdObj.id_prod);
                mList.add(mProdObj);
            } while (cspis.moveToNext());
        }
        cspis.close();

        return mList;
    }

    /**
     * Loads one non-deleted dnevnik row by _id and splits its creation time three ways:
     * time_create as HH:MM:SS, and HH and MM as two-digit strings such as "08" and "05". Each of
     * these is an empty string when date_create is null. A new empty Prod is returned when nothing
     * matches.
     */
    public static Prod getProdDnevnik(SQLiteDatabase sqdb, int id) {

        Prod mProdObj = new Prod();
        Cursor cspis;
        String sQ;
        sQ = "select d.* " +
                " " +
                " ,CASE WHEN (d.date_create is null) THEN '' ELSE time(d.date_create) END as time_create " +
                "  ,CASE WHEN (d.date_create is null) THEN '' ELSE strftime('%H', d.date_create) END as HH " +
                "   ,CASE WHEN (d.date_create is null) THEN '' ELSE strftime('%M', d.date_create) END as MM" +
                "  from dnevnik d" +
                " left join meals g on d.id_meals=g._id" +
                " where d.del=0 and  d._id = " + id + " ";

        cspis = sqdb.rawQuery(sQ, null);
        if (cspis.moveToFirst()) {
            mProdObj = getProdObjDnevnik(cspis);
        }
        cspis.close();

        return mProdObj;
    }

    /**
     * Saves the profile and then passes the change on, in this order: the row write,
     * inet.SetSynchProfile on the same open database, closeDatabase, Utility.StartLoadSettings,
     * and last a broadcast with tip 147 to MainActivity.SOMETHING_HAPPENED.
     */
    public static void SetProfile(Context ctx, Profile mProfile) {

        DatabaseManager.initializeInstance(new DB_local(ctx.getApplicationContext()));
        SQLiteDatabase sqdb = DatabaseManager.getInstance().openDatabase();

        ContentValues cv = new ContentValues();

        cv.put("name", mProfile.name);
        // Body measurements are stored rounded with inet.round to 2 places, while the integer
        // settings below are stored as given.
        cv.put("rost", round(mProfile.rost, 2));
        cv.put("date_birthday", mProfile.getDate_birthday());
        cv.put("sex", mProfile.sex);
        cv.put("ves", round(mProfile.ves, 2));
        cv.put("ves_super", round(mProfile.ves_super, 2));
        cv.put("sheya", round(mProfile.sheya, 2));
        cv.put("grud", round(mProfile.grud, 2));
        cv.put("ruka", round(mProfile.ruka, 2));
        cv.put("zapyastie", round(mProfile.zapyastie, 2));
        cv.put("talia", round(mProfile.talia, 2));
        cv.put("givot", round(mProfile.givot, 2));
        cv.put("bedro", round(mProfile.bedro, 2));
        cv.put("noga_verh", round(mProfile.noga_verh, 2));
        cv.put("noga_ikra", round(mProfile.noga_ikra, 2));
        cv.put("fis", mProfile.fis);
        cv.put("speed_pohud", mProfile.speed_pohud);
        cv.put("speed_nabor", mProfile.speed_nabor);
        cv.put("tip_raschet", mProfile.tip_raschet);
        cv.put("tip_norm", mProfile.tip_norm);
        cv.put("my_norma_kkal", mProfile.my_norma_kkal);
        cv.put("my_norma_water", mProfile.my_norma_water);
        cv.put("my_cb_kkal", mProfile.my_cb_kkal);
        cv.put("my_cb_water", mProfile.my_cb_water);
        cv.put("my_norma_b", mProfile.my_norma_b);
        cv.put("my_cb_b", mProfile.my_cb_b);
        cv.put("my_norma_g", mProfile.my_norma_g);
        cv.put("my_cb_g", mProfile.my_cb_g);
        cv.put("my_norma_u", mProfile.my_norma_u);
        cv.put("my_cb_u", mProfile.my_cb_u);
        String json;
        // If Gson fails to serialise json_fields, the failure goes to Crashlytics and "{}" is
        // stored, so the save still goes through.
        try {
            Gson gson = new Gson();
            json = gson.toJson(mProfile.json_fields);
        }catch (Exception ex){
            FirebaseCrashlytics.getInstance().recordException(ex);
            json ="{}";
        }
        cv.put("json_fields", json);
        // version_out is reset to 0 on every save; DelDataNewAuth later keeps only profile rows
        // whose version_out is 0.
        cv.put("version_out", 0);

        // An id of -1 means no profile row exists yet. The method inserts one and writes the new
        // row id back into mProfile, so the next call updates that row instead of adding a second
        // one. The long rowid is narrowed to int.
        if (mProfile.id != -1) {
            sqdb.update("profile", cv, "  _id = " + mProfile.id, null);
        } else {
            mProfile.id = (int) sqdb.insert("profile", null, cv);
        }
        cv.clear();
        inet.SetSynchProfile(sqdb);
        DatabaseManager.getInstance().closeDatabase();
        Utility.StartLoadSettings(ctx);
        Intent intent = new Intent(MainActivity.SOMETHING_HAPPENED);
        intent.putExtra("tip", 147);
        ctx.sendBroadcast(intent);
    }

    /**
     * Reads only the first row of the profile table and returns a default Profile when the table
     * is empty. It opens and closes the database itself, unlike the query helpers that receive an
     * SQLiteDatabase.
     */
    public static Profile getProfile(Context ctx) {

        DatabaseManager.initializeInstance(new DB_local(ctx.getApplicationContext()));
        SQLiteDatabase sqdb = DatabaseManager.getInstance().openDatabase();

        Profile profile0 = new Profile();

        Cursor pr;
        String sQ;
        sQ = " select  p.*  from profile p ";
        pr = sqdb.rawQuery(sQ, null);
        if (pr.moveToFirst()) {

            profile0.id = pr.getInt(pr.getColumnIndex("_id"));
            profile0.name = pr.getString(pr.getColumnIndex("name"));
            // Line breaks are stripped from the stored name before it reaches the caller.
            profile0.name = profile0.name.replace("\n", "");
            profile0.setDate_birthday(pr.getString(pr.getColumnIndex("date_birthday")));
            profile0.sex = pr.getInt(pr.getColumnIndex("sex"));
            profile0.rost = pr.getDouble(pr.getColumnIndex("rost"));
            profile0.ves = pr.getDouble(pr.getColumnIndex("ves"));
            profile0.ves_super = pr.getDouble(pr.getColumnIndex("ves_super"));
            profile0.sheya = pr.getDouble(pr.getColumnIndex("sheya"));
            profile0.grud = pr.getDouble(pr.getColumnIndex("grud"));
            profile0.ruka = pr.getDouble(pr.getColumnIndex("ruka"));
            profile0.zapyastie = pr.getDouble(pr.getColumnIndex("zapyastie"));
            profile0.talia = pr.getDouble(pr.getColumnIndex("talia"));
            profile0.givot = pr.getDouble(pr.getColumnIndex("givot"));
            profile0.bedro = pr.getDouble(pr.getColumnIndex("bedro"));
            profile0.noga_verh = pr.getDouble(pr.getColumnIndex("noga_verh"));
            profile0.noga_ikra = pr.getDouble(pr.getColumnIndex("noga_ikra"));
            profile0.fis = pr.getInt(pr.getColumnIndex("fis"));
            profile0.speed_pohud = pr.getInt(pr.getColumnIndex("speed_pohud"));
            profile0.speed_nabor = pr.getInt(pr.getColumnIndex("speed_nabor"));
            profile0.tip_raschet = pr.getInt(pr.getColumnIndex("tip_raschet"));
            profile0.tip_norm = pr.getInt(pr.getColumnIndex("tip_norm"));
            profile0.my_norma_kkal = pr.getInt(pr.getColumnIndex("my_norma_kkal"));
            profile0.my_norma_water = pr.getInt(pr.getColumnIndex("my_norma_water"));
            profile0.my_cb_kkal = pr.getInt(pr.getColumnIndex("my_cb_kkal"));
            profile0.my_cb_water = pr.getInt(pr.getColumnIndex("my_cb_water"));
            profile0.my_norma_b = pr.getInt(pr.getColumnIndex("my_norma_b"));
            profile0.my_cb_b = pr.getInt(pr.getColumnIndex("my_cb_b"));
            profile0.my_norma_g = pr.getInt(pr.getColumnIndex("my_norma_g"));
            profile0.my_cb_g = pr.getInt(pr.getColumnIndex("my_cb_g"));
            profile0.my_norma_u = pr.getInt(pr.getColumnIndex("my_norma_u"));
            profile0.my_cb_u = pr.getInt(pr.getColumnIndex("my_cb_u"));
            String json = pr.getString(pr.getColumnIndex("json_fields"));
            // A json_fields value that Gson cannot parse is logged and reported, and json_fields
            // keeps the Profile default instead of failing the whole read.
            try {
                Gson gson = new Gson();
                profile0.json_fields = gson.fromJson(json, ProfileJsonFields.class);
            } catch (Exception ex) {
                Logd(TAG, "json_fields ERROR =" + ex.getMessage());
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        }
        pr.close();
        DatabaseManager.getInstance().closeDatabase();
        return profile0;
    }


    /**
     * Maps the current row of a dnevnik query into a Prod. date, name, kkal, b, g, u, tip,
     * date_create and _id are read without checking that the column exists, so every query passed
     * in must select them. Every other column is copied only when getColumnIndex finds it, because
     * different queries select different columns.
     */
    public static Prod getProdObjDnevnik(Cursor cspis) {
        Prod mProdObj = new Prod();

        mProdObj.date = cspis.getString(cspis.getColumnIndex("date"));
        mProdObj.name = cspis.getString(cspis.getColumnIndex("name"));
        mProdObj.kkal = round(cspis.getDouble(cspis.getColumnIndex("kkal")), 2);
        mProdObj.b = round(cspis.getDouble(cspis.getColumnIndex("b")), 2);
        mProdObj.g = round(cspis.getDouble(cspis.getColumnIndex("g")), 2);
        mProdObj.u = round(cspis.getDouble(cspis.getColumnIndex("u")), 2);

        mProdObj.tip = cspis.getInt(cspis.getColumnIndex("tip"));
        mProdObj.dc = cspis.getString(cspis.getColumnIndex("date_create"));
        // tip_prod defaults to the row's own tip. It is replaced further down only when the query
        // supplies a tip_prod column, as getAllDnevnik does with the joined prod.tip.
        mProdObj.tip_prod = mProdObj.tip;
        // Bad JSON in json_fields is logged and reported to Crashlytics, and the Prod keeps its
        // default d_json_fields.
        if (cspis.getColumnIndex("json_fields") != -1) {
            String json = cspis.getString(cspis.getColumnIndex("json_fields"));
            try {
                Gson gson = new Gson();
                mProdObj.setD_json_fields(gson.fromJson(json, DnevnikJsonFields.class));
            } catch (Exception ex) {
                Logd(TAG, "d_json_fields ERROR =" + ex.getMessage());
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        }

        if (cspis.getColumnIndex("tip_data") != -1) {
            mProdObj.tip_data = cspis.getInt(cspis.getColumnIndex("tip_data"));
        }

        if (cspis.getColumnIndex("date") != -1) {
            mProdObj.date = cspis.getString(cspis.getColumnIndex("date"));
        }

        if (cspis.getColumnIndex("gr") != -1) {
            mProdObj.gr = cspis.getFloat(cspis.getColumnIndex("gr"));
        }
        if (cspis.getColumnIndex("id_meals") != -1) {
            mProdObj.id_meals = cspis.getInt(cspis.getColumnIndex("id_meals"));
        }
        // time_create is a column computed by the query, not the raw date_create, which stays in
        // dc. Its format depends on the caller: HH:MM from getAllDnevnik and HH:MM:SS from
        // getProdDnevnik.
        if (cspis.getColumnIndex("time_create") != -1) {
            mProdObj.date_create = cspis.getString(cspis.getColumnIndex("time_create"));
        }
        if (cspis.getColumnIndex("HH") != -1) {
            mProdObj.HH = cspis.getString(cspis.getColumnIndex("HH"));
        }
        if (cspis.getColumnIndex("MM") != -1) {
            mProdObj.MM = cspis.getString(cspis.getColumnIndex("MM"));
        }
        if (cspis.getColumnIndex("id_prod") != -1) {
            mProdObj.id_prod = cspis.getInt(cspis.getColumnIndex("id_prod"));
        }
        if (cspis.getColumnIndex("note") != -1) {
            mProdObj.note = cspis.getString(cspis.getColumnIndex("note"));
        }
        if (cspis.getColumnIndex("tip_prod") != -1) {
            mProdObj.tip_prod = cspis.getInt(cspis.getColumnIndex("tip_prod"));
        }
        if (cspis.getColumnIndex("heat") != -1) {
            mProdObj.heat = cspis.getInt(cspis.getColumnIndex("heat"));
        }

        mProdObj.id = cspis.getInt(cspis.getColumnIndex("_id"));
        return mProdObj;
    }

    /**
     * Maps the current row of a prod or sostav query into a Prod. It needs the same columns as
     * getProdObjDnevnik except date, and applies the same exists-check to the optional ones.
     */
    public static Prod getProdObj0(Cursor cspis) {

        Prod mProdObj = new Prod();

        mProdObj.name = cspis.getString(cspis.getColumnIndex("name"));
        mProdObj.kkal = round(cspis.getDouble(cspis.getColumnIndex("kkal")), 2);
        mProdObj.b = round(cspis.getDouble(cspis.getColumnIndex("b")), 2);
        mProdObj.g = round(cspis.getDouble(cspis.getColumnIndex("g")), 2);
        mProdObj.u = round(cspis.getDouble(cspis.getColumnIndex("u")), 2);

        mProdObj.tip = cspis.getInt(cspis.getColumnIndex("tip"));
        mProdObj.dc = cspis.getString(cspis.getColumnIndex("date_create"));
        mProdObj.tip_prod = mProdObj.tip;

        if (cspis.getColumnIndex("gr") != -1) {
            mProdObj.gr = cspis.getFloat(cspis.getColumnIndex("gr"));
        }
        if (cspis.getColumnIndex("id_meals") != -1) {
            mProdObj.id_meals = cspis.getInt(cspis.getColumnIndex("id_meals"));
        }
        if (cspis.getColumnIndex("time_create") != -1) {
            mProdObj.date_create = cspis.getString(cspis.getColumnIndex("time_create"));
        }
        // id_prod is set from the row's own _id here, so id and id_prod end up holding the same
        // value for these rows.
        mProdObj.id_prod = cspis.getInt(cspis.getColumnIndex("_id"));
        if (cspis.getColumnIndex("note") != -1) {
            mProdObj.note = cspis.getString(cspis.getColumnIndex("note"));
        }
        if (cspis.getColumnIndex("tip_prod") != -1) {
            mProdObj.tip_prod = cspis.getInt(cspis.getColumnIndex("tip_prod"));
        }
        if (cspis.getColumnIndex("heat") != -1) {
            mProdObj.heat = cspis.getInt(cspis.getColumnIndex("heat"));
        }
        if (cspis.getColumnIndex("id_out") != -1) {
            mProdObj.id_out = cspis.getInt(cspis.getColumnIndex("id_out"));
        }
        if (cspis.getColumnIndex("code") != -1) {
            mProdObj.code = cspis.getString(cspis.getColumnIndex("code"));
        }
        if (cspis.getColumnIndex("img_url") != -1) {
            mProdObj.img_url = cspis.getString(cspis.getColumnIndex("img_url"));
        }
        // is_online is stored as an integer, and only 1 counts as true; 0, 2 or any other value
        // gives false.
        if (cspis.getColumnIndex("is_online") != -1) {
            mProdObj.is_online = cspis.getInt(cspis.getColumnIndex("is_online")) == 1;
        }
        if (cspis.getColumnIndex("id_online") != -1) {
            mProdObj.id_online = cspis.getInt(cspis.getColumnIndex("id_online"));
        }
        if (cspis.getColumnIndex("tip_online_data") != -1) {
            mProdObj.tip_online_data = cspis.getString(cspis.getColumnIndex("tip_online_data"));
        }
        if (cspis.getColumnIndex("is_nut") != -1) {
            mProdObj.is_nut = cspis.getInt(cspis.getColumnIndex("is_nut"));
        }
        if (cspis.getColumnIndex("is_check") != -1) {
            mProdObj.is_check = cspis.getInt(cspis.getColumnIndex("is_check"));
        }

        mProdObj.id = cspis.getInt(cspis.getColumnIndex("_id"));
        return mProdObj;
    }

    /**
     * Loads one notice row by _id without a del filter, so a soft-deleted row is still returned.
     * tip is always set to 0, and with no match a new empty Notify is returned.
     */
    public static Notify getNotify(SQLiteDatabase sqdb, int id) {

        Notify mNotify = new Notify();

        Cursor pr;
        String sQ;
        sQ = "select * from notice" + " where _id="+id;
        pr = sqdb.rawQuery(sQ, null);
        if (pr.moveToFirst()) {
            mNotify.name = pr.getString(pr.getColumnIndex("name"));
            mNotify.id = pr.getInt(pr.getColumnIndex("_id"));
            mNotify.tip = 0;
            mNotify.h = pr.getInt(pr.getColumnIndex("h"));
            mNotify.m = pr.getInt(pr.getColumnIndex("m"));
            mNotify.active = pr.getInt(pr.getColumnIndex("active"));
            // days_week is copied only when it is not NULL; otherwise Notify's own default stays
            // in place.
            if(!pr.isNull(pr.getColumnIndex("days_week"))) {
                mNotify.days_week = pr.getString(pr.getColumnIndex("days_week"));
            }
        }

        pr.close();
        return mNotify;

    }

    /**
     * Reads one meals row by _id directly, without the override merge or the del filter that
     * getMealses applies. sel is true only for a row whose _id is 0.
     */
    public static Meals getMeals(SQLiteDatabase sqdb, int id) {

        Meals mMeals = new Meals();

        Cursor pr;
        String sQ;
        sQ = "select * from meals" + " where _id="+id;
        pr = sqdb.rawQuery(sQ, null);
        if (pr.moveToFirst()) {
            mMeals.name = pr.getString(pr.getColumnIndex("name"));
            mMeals.id = pr.getInt(pr.getColumnIndex("_id"));
            mMeals.tip = pr.getInt(pr.getColumnIndex("tip"));
            mMeals.time_vib = pr.getString(pr.getColumnIndex("time_vib"));
            mMeals.sel = mMeals.id== 0;
        }

        pr.close();
        return mMeals;

    }

    /**
     * Lists the non-deleted notice rows ordered by hour and then minute, so 7:30 comes before 7:45
     * and 7:45 before 8:00. tip is forced to 0, as in getNotify.
     */
    public static ArrayList<Notify> getNotifys(SQLiteDatabase sqdb) {

        ArrayList<Notify> mList = new ArrayList<>();

        Notify mNotify;

        Cursor pr;
        String sQ;

        sQ = " select _id, name, h, m, active, days_week " +
                " from notice " +
                "  where del=0 " +
                "  order by h, m ";

        pr = sqdb.rawQuery(sQ, null);
        if (pr.moveToFirst()) {
            do {

                mNotify = new Notify();
                mNotify.name = pr.getString(pr.getColumnIndex("name"));
                mNotify.id = pr.getInt(pr.getColumnIndex("_id"));
                mNotify.tip = 0;
                mNotify.h = pr.getInt(pr.getColumnIndex("h"));
                mNotify.m = pr.getInt(pr.getColumnIndex("m"));
                mNotify.active = pr.getInt(pr.getColumnIndex("active"));
                if(!pr.isNull(pr.getColumnIndex("days_week"))) {
                    mNotify.days_week = pr.getString(pr.getColumnIndex("days_week"));
                }

                Logd("TAG MEALS", " name = " + mNotify.name + "" +
                        "  tip=" + mNotify.tip + "  h=" + mNotify.h);

                mList.add(mNotify);

            } while (pr.moveToNext());
        }

        pr.close();
        return mList;
    }

    /**
     * Builds the day's meal list in two passes over the same query. The first pass finds the meal
     * whose time has most recently passed. The second pass creates the Meals objects and marks
     * that meal with sel.
     */
    public static ArrayList<Meals> getMealses(SQLiteDatabase sqdb) {

        ArrayList<Meals> mList = new ArrayList<>();

        String sQ;
        // id последнего приёма пищи, время которого уже прошло (иначе 0)
        int idbd = 0;

        // Rows with tip 0 are base meals. A row with tip above 1000 replaces the base row whose
        // _id equals tip-1000; for example, a row with tip 1003 supplies the id, name, del and
        // time for base row 3. Rows with tip from 1 to 999 are added as they are. The outer del=0
        // filter uses the override's del when an override exists, so a deleted override hides its
        // base meal too. The result is sorted by time of day.
        sQ = "select * from ( " +
                "select  coalesce(f._id, m._id) as _id " +
                " ,coalesce(f.name, m.name) as name " +
                " ,coalesce(f.tip, m.tip) as tip " +
                " ,coalesce(f.del, m.del) as del " +
                " ,case when (f._id is null) then " +
                " strftime('%H:%M', m.time_vib)" +
                " else strftime('%H:%M', f.time_vib) end as time_vib " +
                " from meals m " +
                " left join (select * from meals m1 where tip>1000 ) as f " +
                " on m._id=(f.tip-1000) " +
                " where m.tip=0 " +
                " union all " +
                " select _id, name, tip, del, strftime('%H:%M', time_vib) as time_vib " +
                " from meals " +
                " where tip>0 and tip<1000 " +
                " and del=0 " +
                "  ) as f " +
                " where f.del=0  order by time(f.time_vib) ";

        Cursor pr = sqdb.rawQuery(sQ, null);
        if (pr.moveToFirst()) {
            do {
                // Each HH:mm value is moved onto today's date, and because rows arrive in
                // ascending time order the last one before now wins. With meals at 08:00, 13:00
                // and 19:00 and the clock at 14:30, idbd ends as the 13:00 meal's id; before 08:00
                // it stays 0. A time that fails to parse is reported and skipped.
                try {
                    DateTimeFormatter format = DateTimeFormat.forPattern("HH:mm");
                    DateTime to0 = new DateTime();
                    // The parsed value carries only an hour and minute, so its second is 0; just
                    // those fields are copied onto the current DateTime.
                    DateTime from0 = DateTime.parse(pr.getString(pr.getColumnIndex("time_vib")), format);
                    if (to0.hourOfDay().setCopy(from0.hourOfDay().get())
                            .minuteOfHour().setCopy(from0.minuteOfHour().get())
                            .secondOfMinute().setCopy(from0.secondOfMinute().get()).isBeforeNow()) {
                        idbd = pr.getInt(pr.getColumnIndex("_id"));
                    }
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            } while (pr.moveToNext());
        }
        pr.close();

        // The same query runs a second time, because the first cursor was already closed after the
        // scan above.
        pr = sqdb.rawQuery(
                " select * from ( " +
                        "select  coalesce(f._id, m._id) as _id " +
                        " ,coalesce(f.name, m.name) as name " +
                        " ,coalesce(f.tip, m.tip) as tip " +
                        " ,coalesce(f.del, m.del) as del " +
                        " ,case when (f._id is null) then " +
                        " strftime('%H:%M', m.time_vib)" +
                        " else strftime('%H:%M', f.time_vib) end as time_vib " +
                        " from meals m " +
                        " left join (select * from meals m1 where tip>1000 ) as f " +
                        " on m._id=(f.tip-1000) " +
                        " where m.tip=0 " +
                        " union all " +
                        " select _id, name, tip, del, strftime('%H:%M', time_vib) " +
                        " from meals " +
                        " where tip>0 and tip<1000 " +
                        " and del=0 " +
                        "  ) as f " +
                        " where f.del=0 " +
                        " order by time(f.time_vib) "
                , null);

        if (pr.moveToFirst()) {
            do{
                Meals mMeals = new Meals();
                mMeals.name = pr.getString(pr.getColumnIndex("name"));
                mMeals.id = pr.getInt(pr.getColumnIndex("_id"));
                mMeals.tip = pr.getInt(pr.getColumnIndex("tip"));
                mMeals.time_vib = pr.getString(pr.getColumnIndex("time_vib"));
                mMeals.time_vib_locale = pr.getString(pr.getColumnIndex("time_vib"));
                // Only the meal found in the first pass is selected. When idbd stayed 0, none is
                // selected unless a meal has _id 0.
                mMeals.sel = mMeals.id== idbd;
                // time_vib keeps the 24-hour text used for sorting and parsing, while
                // time_vib_locale is reformatted for display. With LC.is24HourFormat false,
                // "19:00" becomes "07:00 PM" in an English locale. If parsing fails,
                // time_vib_locale keeps the raw text set above.
                try {
                    DateTimeFormatter format = DateTimeFormat.forPattern("HH:mm");
                    LocalTime time0 = LocalTime.parse(pr.getString(pr.getColumnIndex("time_vib")), format);

                    DateTimeFormatter format1 = DateTimeFormat.forPattern("HH:mm");
                    if (!LC.is24HourFormat) {
                        format1 = DateTimeFormat.forPattern("hh:mm a");
                    }

                    mMeals.time_vib_locale = time0.toString(format1);
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
                mList.add(mMeals);
            } while (pr.moveToNext());
        }

        pr.close();
        return mList;
    }

    /**
     * Soft-deletes every sostav row with the given id_recept, matched on id_recept rather than
     * _id. It then marks the sostav version row, notifies CVF_MyProd with tip 888 and calls
     * Utility.StartLoadSettings.
     */
    public static void DeleteSostav(Context ctx,  int id){
        DatabaseManager.initializeInstance(new DB_local(ctx));
        SQLiteDatabase sqdb = DatabaseManager.getInstance().openDatabase();

        ContentValues cv = new ContentValues();

        cv.put("del", 1);
        cv.put("version_out", 0);
        // обновляем по id_recept
        sqdb.update("sostav", cv, "  id_recept = "+id, null);
        cv.clear();
        cv.put("new_version", 0);
        cv.put("is_load", 1);
        // обновляем по имени
        sqdb.update("version", cv, "  name = 'sostav'", null);
        cv.clear();

        DatabaseManager.getInstance().closeDatabase();
        Intent intent = new Intent(CVF_MyProd.SOMETHING_HAPPENED);
        intent.putExtra("tip", 888);
        ctx.sendBroadcast(intent);

        Utility.StartLoadSettings(ctx);
    }

    /**
     * Soft-deletes one notice row and marks the notice version row. Unlike the prod and sostav
     * deletes, it sends no broadcast.
     */
    public static void DeleteNotify(Context ctx,  int id){
        DatabaseManager.initializeInstance(new DB_local(ctx));
        SQLiteDatabase sqdb = DatabaseManager.getInstance().openDatabase();

        ContentValues cv = new ContentValues();

        cv.put("del", 1);
        cv.put("version_out", 0);
        // обновляем по id
        sqdb.update("notice", cv, "  _id = "+id, null);
        cv.clear();
        cv.put("new_version", 0);
        cv.put("is_load", 1);
        // обновляем по имени
        sqdb.update("version", cv, "  name = 'notice'", null);
        cv.clear();

        DatabaseManager.getInstance().closeDatabase();

        Utility.StartLoadSettings(ctx);
    }

    /**
     * Because of the tip<>0 condition, base meals with tip 0 are never changed here: given a base
     * row's id, nothing in meals is updated, but the version row is still marked. Deleting an
     * override row (tip above 1000) makes getMealses drop its base meal as well, since the merged
     * row takes the override's del.
     */
    public static void DeleteMeals(Context ctx,  int id){
        DatabaseManager.initializeInstance(new DB_local(ctx));
        SQLiteDatabase sqdb = DatabaseManager.getInstance().openDatabase();

        ContentValues cv = new ContentValues();

        cv.put("del", 1);
        cv.put("version_out", 0);
        // обновляем по id
        sqdb.update("meals", cv, " tip<>0 "+" and _id = "+id, null);
        cv.clear();
        cv.put("new_version", 0);
        cv.put("is_load", 1);
        // обновляем по имени
        sqdb.update("version", cv, "  name = 'meals'", null);
        cv.clear();

        DatabaseManager.getInstance().closeDatabase();

        Utility.StartLoadSettings(ctx);
    }

    /**
     * Soft-deletes one prod row by _id and marks the prod version row. It then notifies CVF_MyProd
     * with tip 888 and calls Utility.StartLoadSettings.
     */
    public static void DeleteProd(Context ctx,  int id){
        DatabaseManager.initializeInstance(new DB_local(ctx));
        SQLiteDatabase sqdb = DatabaseManager.getInstance().openDatabase();

        ContentValues cv = new ContentValues();
        // заполним значение
        cv.put("del", 1);
        cv.put("version_out", 0);
        // обновляем по id
        sqdb.update("prod", cv, "  _id = "+id, null);
        cv.clear();
        cv.put("new_version", 0);
        cv.put("is_load", 1);
        // обновляем по имени
        sqdb.update("version", cv, "  name = 'prod'", null);
        cv.clear();

        DatabaseManager.getInstance().closeDatabase();

        Intent intent = new Intent(CVF_MyProd.SOMETHING_HAPPENED);
        intent.putExtra("tip", 888);
        ctx.sendBroadcast(intent);

        Utility.StartLoadSettings(ctx);
    }

    /**
     * Duplicates a prod row together with its sostav rows. The copy gets the current time as
     * date_create and " copy" appended to its name; every other listed column is copied as it is,
     * del included.
     */
    public static void CopyProdAndRecept(Context ctx,  int id){
        DatabaseManager.initializeInstance(new DB_local(ctx));
        SQLiteDatabase sqdb = DatabaseManager.getInstance().openDatabase();

        ContentValues cv = new ContentValues();

        sqdb.execSQL(" INSERT INTO prod (date_create, id_prod, name " +
                ", gr , b , g , u , kkal , del , name_translit , tip , heat , note , popular" +
                ",  code , img_url "+
                ")" +
                "  SELECT '" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Calendar.getInstance().getTime()) + "' , id_prod, name||' copy' " +
                ", gr , b , g , u , kkal , del , name_translit , tip , heat , note , popular " +
                ",  code , img_url "+
                " FROM prod where _id="+id+";" +

                "  select last_insert_rowid() from prod ");

        // last_insert_rowid() reports the rowid of the most recent insert on this connection, here
        // the new prod row. With FROM prod that value is repeated once per prod row, and only the
        // first is read.
        Cursor cspis = sqdb.rawQuery(" select last_insert_rowid() as id from prod ", null);
        long new_id = -1;
        cspis.moveToFirst();
        // The getCount check guards the read; new_id stays -1 only when the cursor has no rows,
        // and then no sostav rows are copied.
        if(cspis.getCount()>0){new_id = cspis.getLong(cspis.getColumnIndex("id"));}
        Logd(TAG, "new_id="+new_id + "  old_id="+id);
        cspis.close();

        // The copied sostav rows point at the new id through id_recept, while keeping their own
        // id_prod, date_create and del.
        if(new_id>-1) {
            Logd(TAG, "new_id INSERT INTO sostav ( id_recept, id_prod,  date_create, name, gr, b, g, u, kkal, del,tip, note ) " +
                    " SELECT "+new_id+" , id_prod,  date_create, name, gr, b, g, u, kkal, del,  tip, note " +
                    " FROM sostav where id_recept="+id);

            sqdb.execSQL(" INSERT INTO sostav ( id_recept, id_prod,  date_create, name, gr, b, g, u, kkal, del,tip, note ) " +
                    " SELECT "+new_id+" , id_prod,  date_create, name, gr, b, g, u, kkal, del,  tip, note " +
                    " FROM sostav where id_recept="+id);

        }

        Logd(TAG, "new_id="+new_id);

        // Both the prod and the sostav version rows are marked, because rows were added to both
        // tables.
        cv.put("new_version", 0);
        cv.put("is_load", 1);
        // обновляем по имени
        sqdb.update("version", cv, "  name = 'prod'", null);
        cv.clear();
        cv.put("new_version", 0);
        cv.put("is_load", 1);
        // обновляем по имени
        sqdb.update("version", cv, "  name = 'sostav'", null);
        cv.clear();

        DatabaseManager.getInstance().closeDatabase();

        Intent intent = new Intent(CVF_MyProd.SOMETHING_HAPPENED);
        intent.putExtra("tip", 888);
        ctx.sendBroadcast(intent);

        Utility.StartLoadSettings(ctx);
    }

    /**
     * Soft-deletes a single sostav row by _id, then passes id_recept to inet.UpdateProdRecept
     * while the database is still open. Unlike the one-argument overload, it does not touch the
     * version table and sends no broadcast.
     */
    public static void DeleteSostav(Context ctx,  int id, int id_recept){
        DatabaseManager.initializeInstance(new DB_local(ctx));
        SQLiteDatabase sqdb = DatabaseManager.getInstance().openDatabase();

        ContentValues cv = new ContentValues();
        // заполним значение
        cv.put("del", 1);
        cv.put("version_out", 0);
        // обновляем по id
        sqdb.update("sostav", cv, "  _id = "+id, null);
        cv.clear();

        inet.UpdateProdRecept(sqdb, id_recept);

        DatabaseManager.getInstance().closeDatabase();

        Utility.StartLoadSettings(ctx);
    }

    /**
     * Counts the days from the earliest non-deleted dnevnik date on or after the profile's start
     * date through today, counting both ends. strftime('%J') gives Julian day numbers, so their
     * difference is in whole days: an earliest entry three days ago gives 3, and the +1 makes it
     * 4, while an entry dated today gives 1.
     */
    public static int getRealDay(Context ctx) {
        // getProfile opens and closes its own connection, and it has finished before this method
        // opens the database.
        Profile mProfile = getProfile(ctx);
        String start_date = mProfile.json_fields.getStart_date();

        DatabaseManager.initializeInstance(new DB_local(ctx));
        SQLiteDatabase sqdb = DatabaseManager.getInstance().openDatabase();

        Cursor cspis;
        int real_days = 0;

        // date>= compares text, so start_date must use the same format as dnevnik.date. "now" is
        // taken in local time.
        cspis = sqdb.rawQuery(" SELECT (strftime('%J', date(datetime('now', 'localtime') ) ) - strftime('%J', date(min(date)))) as real_days, (min(date)) as fff " +
                " ,date(datetime('now', 'localtime')) as now  " +
                "  FROM dnevnik " +
                " where del=0 and  date>='" + start_date + "' " , null);
        if (cspis.moveToFirst()) {
            real_days = cspis.getInt(cspis.getColumnIndex("real_days"));
            real_days = real_days + 1;
            cspis.getString(cspis.getColumnIndex("now"));
        }
        cspis.close();

        DatabaseManager.getInstance().closeDatabase();

        return real_days;
    }

    /**
     * Works like DeleteDnevnik with load_synch true. It marks the dnevnik row and the version row,
     * then broadcasts ACTION_BROADCAST_UPDATE to CVF_Dnevnik_Spisok and calls
     * Utility.StartLoadSettings.
     */
    public static void DeleteDnevnikDay(Context ctx,  int id) {
        DatabaseManager.initializeInstance(new DB_local(ctx));
        SQLiteDatabase sqdb = DatabaseManager.getInstance().openDatabase();

        ContentValues cv = new ContentValues();

        cv.put("del", 1);
        cv.put("version_out", 0);
        // обновляем по id
        sqdb.update("dnevnik", cv, "  _id = "+id, null);
        cv.clear();
        cv.put("new_version", 0);
        cv.put("is_load", 1);
        // обновляем по имени
        sqdb.update("version", cv, "  name = 'dnevnik'", null);
        cv.clear();

        DatabaseManager.getInstance().closeDatabase();

        Intent intent = new Intent(CVF_Dnevnik_Spisok.SOMETHING_HAPPENED);
        intent.putExtra("tip", CVF_Dnevnik_Spisok.ACTION_BROADCAST_UPDATE);
        ctx.sendBroadcast(intent);
        Utility.StartLoadSettings(ctx);

    }

    /**
     * This overload notifies the list and starts the settings load by default.
     */
    public static void DeleteDnevnik(Context ctx,  int id) {
        DeleteDnevnik(ctx, id, true);
    }
    /**
     * With load_synch false, the row and version changes are still written, but no broadcast is
     * sent and Utility.StartLoadSettings is not called.
     */
    public static void DeleteDnevnik(Context ctx,  int id, boolean load_synch) {

        DatabaseManager.initializeInstance(new DB_local(ctx));
        SQLiteDatabase sqdb = DatabaseManager.getInstance().openDatabase();

        ContentValues cv = new ContentValues();

        cv.put("del", 1);
        cv.put("version_out", 0);
        // обновляем по id
        sqdb.update("dnevnik", cv, "  _id = "+id, null);
        cv.clear();
        cv.put("new_version", 0);
        cv.put("is_load", 1);
        // обновляем по имени
        sqdb.update("version", cv, "  name = 'dnevnik'", null);
        cv.clear();

        DatabaseManager.getInstance().closeDatabase();
        if(load_synch) {
            Intent intent = new Intent(CVF_Dnevnik_Spisok.SOMETHING_HAPPENED);
            intent.putExtra("tip", CVF_Dnevnik_Spisok.ACTION_BROADCAST_UPDATE);
            ctx.sendBroadcast(intent);
            Utility.StartLoadSettings(ctx);
        }
    }

    /**
     * Clears the saved login values and then removes local rows. Every version row goes, but the
     * other tables lose only rows whose version_out is not 0, so rows written with version_out 0
     * by the methods above survive. Notifications are rescheduled and ALL_LOAD is set to "0"
     * before the finally block closes the database. It returns 0 whenever it returns normally.
     */
    public static int DelDataNewAuth(Context ctx) {

        // The saved text values are written through App.applicationContext, while the database
        // below is opened with ctx.
        saveText(App.applicationContext, "old_token_auth", "");
        saveText(App.applicationContext, "avatar_img_path", "");
        saveText(App.applicationContext, "login", "");
        saveText(App.applicationContext, "name", "");
        saveText(App.applicationContext, "token_auth", "");
        Logd(TAG, "token DelDataNewAuth");

        DatabaseManager.initializeInstance(new DB_local(ctx));
        SQLiteDatabase sqdb = DatabaseManager.getInstance().openDatabase();
        Logd(TAG, "DelDataNewAuth");
        int cara = 0;
        try {
            String s;

            s = "delete from  dnevnik" +
                    " where version_out<>0" ;
            sqdb.execSQL(s);

            s = "delete from  version" ;
            sqdb.execSQL(s);


            // meals rows with tip 0 or below are kept, whatever their version_out.
            s = "delete from  meals" +
                    " where tip >0 and version_out<>0" ;
            sqdb.execSQL(s);

            // Only prod rows with tip 11, 22 or 111 are removed; rows with other tips stay even
            // when version_out is not 0.
            s = "delete from  prod" +
                    " where tip in (11, 22, 111) and version_out<>0" ;
            sqdb.execSQL(s);

            s = "delete from  sostav " +
                    " where version_out<>0" ;
            sqdb.execSQL(s);

            s = "delete from  prod_last_or_favorites " +
                    " where version_out<>0" ;
            sqdb.execSQL(s);

            s = "delete from  profile " +
                    " where version_out<>0" ;
            sqdb.execSQL(s);

            s = "delete from  prize_user " +
                    " where version_out<>0" ;
            sqdb.execSQL(s);

            Logd(TAG, "ALARM update notice");

            // установим нотификацию
            setAlarmWorker.setNotify(sqdb, ctx, true);

            Logd(TAG, "ALARM update notice прошли");

            // ALL_LOAD is reset only after every delete has succeeded. If a statement throws,
            // finally still closes the database, but the exception propagates and ALL_LOAD keeps
            // its old value.
            saveText(ctx, "ALL_LOAD", "0");

        } finally {
            DatabaseManager.getInstance().closeDatabase();

        }

        return cara;
    }

}
