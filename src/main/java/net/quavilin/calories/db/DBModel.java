/*
 * Reads diary entries, per-day headers and totals, marked calendar days and the profile from the
 * local SQLite database. It also runs maintenance passes that soft-delete duplicate rows, reload
 * localized reference data and fill placeholder creation times. Each query and update method
 * creates its own single-thread executor and submits one task. The task initializes
 * DatabaseManager, opens the database, does its work and closes the database in finally. Read
 * methods wrap the caller's callback in a MainThread wrapper and deliver either the built object
 * or the caught exception, while the three update methods call UpdateCallback straight from the
 * worker thread. Calls return at once and results arrive only through callbacks.
 */
package net.quavilin.calories.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.quavilin.calories.App;
import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.db.callbacks.MainThreadCalendarDaysCallback;
import net.quavilin.calories.db.callbacks.MainThreadCallback;
import net.quavilin.calories.db.callbacks.MainThreadDnevnikArrayCallback;
import net.quavilin.calories.db.callbacks.MainThreadDnevnikParametersCallback;
import net.quavilin.calories.db.callbacks.MainThreadDnevnikSummaryCallback;
import net.quavilin.calories.db.callbacks.MainThreadMainListHeaderCallback;
import net.quavilin.calories.inet;
import net.quavilin.calories.obj.MainListHeader;
import net.quavilin.calories.obj.Prod;
import net.quavilin.calories.obj.Profile;
import net.quavilin.calories.obj.ProfileJsonFields;
import net.quavilin.calories.obj.objParameters;
import net.quavilin.calories.services.Synch;
import net.quavilin.calories.sql.first_create_db;
import net.quavilin.calories.utils.Utility;

public class DBModel {
    /**
     * Log tag shared by every Utils.Logd and Loge call in this class, so messages from all these
     * workers can be filtered together.
     */
    static final String TAG = "DBModel";


    /**
     * Builds an objParameters of body measurements for one day from live dnevnik rows whose tip is
     * in inet.QTIPPARAM. Tips 80 to 89 each fill one id and value pair, and is_valid is raised
     * when any of them holds a nonzero value.
     */
    public static void getParametrsDnevnik(final String dt, final DnevnikParametersCallback callback) {
        String funcName = "getParametrsDnevnik";
        Utils.Logd(TAG, funcName);

        // A new executor per call runs exactly one task and is shut down from that task's finally,
        // so concurrent calls each get their own thread and do not queue behind one another.
        ExecutorService executor = Executors.newSingleThreadExecutor();

        // Оборачиваем callback так, чтобы он выполнялся на главном потоке
        final DnevnikParametersCallback mainCallback = callback != null
                ? new MainThreadDnevnikParametersCallback(callback) : null;


        // Everything in this lambda runs on the executor thread. result starts with objParameters'
        // defaults, so a day with no matching rows still reaches onSuccess with those defaults.
        executor.execute(() -> {
            objParameters result = new objParameters();
            SQLiteDatabase db = null;
            try {
                // Every worker here repeats initializeInstance before openDatabase and pairs the
                // open with closeDatabase in finally. db stays null until the open succeeds, which
                // is what the finally check relies on.
                DatabaseManager.initializeInstance(new DB_local(App.applicationContext));
                db = DatabaseManager.getInstance().openDatabase();

                // A null dt throws here and the catch turns it into onError. An empty dt reads the
                // date text saved under the gdate key instead.
                String dtQS = dt.isEmpty() ? Utils.loadText(App.applicationContext, "gdate") : dt;

                // Запрос
                String sQuery = "SELECT d.* " +
                        "FROM dnevnik d " +
                        "WHERE " +
                        "d.tip IN (" + inet.QTIPPARAM + ") " +
                        "AND d.del = 0 " +
                        "AND d.date = '" + dtQS + "'";
                // The date is placed in the SQL as a quoted literal, so dt must already match the
                // stored date text exactly. No matching rows leaves result untouched.
                Cursor c = db.rawQuery(sQuery, null);
                // Извлечение данных
                if (c.moveToFirst()) {
                    do {
                        // Rows are handled in cursor order. If two live rows share a tip, the
                        // later one overwrites the id and value written by the earlier one. Tips
                        // outside 80 to 89 fall through the switch and are ignored.
                        int tip = c.getInt(c.getColumnIndex("tip"));
                        switch (tip) {
                            case 80:
                                result.id_ves = c.getInt(c.getColumnIndex("_id"));
                                result.value_ves = c.getDouble(c.getColumnIndex("gr"));
                                // is_valid is set to true here and never cleared, so one nonzero
                                // measurement marks the whole day. For example, gr 0 for tip 80
                                // and 72.5 for tip 81 still ends with is_valid true.
                                if (result.value_ves != 0)
                                    result.is_valid = true;
                                break;
                            case 81:
                                result.id_sheya = c.getInt(c.getColumnIndex("_id"));
                                result.value_sheya = c.getDouble(c.getColumnIndex("gr"));
                                if (result.value_sheya != 0)
                                    result.is_valid = true;
                                break;
                            case 82:
                                result.id_grud = c.getInt(c.getColumnIndex("_id"));
                                result.value_grud = c.getDouble(c.getColumnIndex("gr"));
                                if (result.value_grud != 0)
                                    result.is_valid = true;
                                break;
                            case 83:
                                result.id_ruka = c.getInt(c.getColumnIndex("_id"));
                                result.value_ruka = c.getDouble(c.getColumnIndex("gr"));
                                if (result.value_ruka != 0)
                                    result.is_valid = true;
                                break;
                            case 84:
                                result.id_zapyastie = c.getInt(c.getColumnIndex("_id"));
                                result.value_zapyastie = c.getDouble(c.getColumnIndex("gr"));
                                if (result.value_zapyastie != 0)
                                    result.is_valid = true;
                                break;
                            case 85:
                                result.id_talia = c.getInt(c.getColumnIndex("_id"));
                                result.value_talia = c.getDouble(c.getColumnIndex("gr"));
                                if (result.value_talia != 0)
                                    result.is_valid = true;
                                break;
                            case 86:
                                result.id_givot = c.getInt(c.getColumnIndex("_id"));
                                result.value_givot = c.getDouble(c.getColumnIndex("gr"));
                                if (result.value_givot != 0)
                                    result.is_valid = true;
                                break;
                            case 87:
                                result.id_bedro = c.getInt(c.getColumnIndex("_id"));
                                result.value_bedro = c.getDouble(c.getColumnIndex("gr"));
                                if (result.value_bedro != 0)
                                    result.is_valid = true;
                                break;
                            case 88:
                                result.id_noga_verh = c.getInt(c.getColumnIndex("_id"));
                                result.value_noga_verh = c.getDouble(c.getColumnIndex("gr"));
                                if (result.value_noga_verh != 0)
                                    result.is_valid = true;
                                break;
                            case 89:
                                result.id_noga_ikra = c.getInt(c.getColumnIndex("_id"));
                                result.value_noga_ikra = c.getDouble(c.getColumnIndex("gr"));
                                if (result.value_noga_ikra != 0)
                                    result.is_valid = true;
                                break;
                        }
                    } while (c.moveToNext());
                }
                c.close();
                // Вызываем onSuccess (автоматически на главном потоке)
                if (mainCallback != null) {
                    mainCallback.onSuccess(result);
                }
            } catch (Exception e) {
                if (mainCallback != null) {
                    mainCallback.onError(e);
                }
            } finally {
                if (db != null)
                    DatabaseManager.getInstance().closeDatabase();
                // shutdown does not interrupt the task that is running, so calling it from inside
                // the task lets the task finish and frees the thread afterwards. No second task is
                // ever submitted to this executor.
                executor.shutdown();
            }
        });
    }

    /**
     * Receives getParametrsDnevnik's outcome. The method wraps it in
     * MainThreadDnevnikParametersCallback before use, and a null callback means results are
     * computed and dropped.
     */
    public interface DnevnikParametersCallback {
        void onSuccess(objParameters result);
        void onError(Exception error);
    }

    /**
     * Lists one day's live diary entries of tips 1, 2, 3 and 6 as Prod objects. Each cursor row is
     * mapped by UtilsDB.getProdObjDnevnik, and the list keeps the query's order.
     */
    public static void getArrayDnevnik(final String mDateQuery, final DnevnikArrayCallback callback) {
        String funcName = "getArrayDnevnik";
        Utils.Logd(TAG, funcName);
        ExecutorService executor = Executors.newSingleThreadExecutor();

        // Оборачиваем callback так, чтобы он выполнялся на главном потоке
        final DnevnikArrayCallback mainCallback = callback != null
                ? new MainThreadDnevnikArrayCallback(callback) : null;

        executor.execute(() -> {
            ArrayList<Prod> logsList = new ArrayList<>();
            SQLiteDatabase db = null;
            try {
                DatabaseManager.initializeInstance(new DB_local(App.applicationContext));
                db = DatabaseManager.getInstance().openDatabase();
                // Запрос
                String sQuery = "SELECT d.*, p.tip as tip_prod, CASE WHEN (d.date_create IS NULL) THEN '' ELSE strftime('%H:%M', d.date_create) END as time_create, CASE WHEN (d.date_create IS NULL) THEN '' ELSE strftime('%H', d.date_create) END as HH, CASE WHEN (d.date_create IS NULL) THEN '' ELSE strftime('%M', d.date_create) END as MM " +
                        "FROM dnevnik d " +
                        "LEFT JOIN meals g " +
                        "ON d.id_meals = g._id " +
                        "LEFT JOIN prod p " +
                        "ON d.id_prod = p._id " +
                        "WHERE " +
                        "d.tip IN (1, 2, 3, 6) " +
                        "AND d.del = 0 " +
                        "AND d.date = '" + mDateQuery + "' " +
                        "ORDER BY d.tip, time(g.time_vib), time(d.date_create)";
                // Rows come grouped by tip, then by the meal's time_vib, then by creation time.
                // The LEFT JOINs keep entries whose meal or product row is missing, with the
                // joined columns such as tip_prod left NULL.
                Cursor c = db.rawQuery(sQuery, null);
                // Извлечение данных
                if (c.moveToFirst()) {
                    do {
                        // The logged name, tip_prod and id_prod come from the Prod that UtilsDB
                        // built, not from the cursor directly.
                        final Prod p = UtilsDB.getProdObjDnevnik(c);
                        Utils.Logd(TAG, funcName + " name = " + p.name + " tip_prod=" + p.tip_prod + " id_prod=" + p.id_prod);
                        logsList.add(p);
                    } while (c.moveToNext());
                }
                c.close();


                // Вызываем onSuccess (автоматически на главном потоке)
                if (mainCallback != null) {
                    // An empty list, never null, is delivered when the date has no matching
                    // entries.
                    mainCallback.onSuccess(logsList);
                }
            } catch (Exception e) {
                if (mainCallback != null) {
                    mainCallback.onError(e);
                }
            } finally {
                if (db != null)
                    DatabaseManager.getInstance().closeDatabase();
                executor.shutdown();
            }
        });
    }

    /**
     * Receives getArrayDnevnik's outcome after being wrapped in MainThreadDnevnikArrayCallback.
     */
    public interface DnevnikArrayCallback {
        void onSuccess(ArrayList<Prod> result);
        void onError(Exception error);
    }

    /**
     * Produces one summary header per meal within each main entry type for a date, with counts and
     * kcal, gram and macro totals. mNormaSteps is attached only to the tip 2 header.
     */
    public static void fetchMainListHeaders(final String mDateQuery, final int mNormaSteps, final MainListHeaderCallback callback) {
        String funcName = "fetchMainListHeaders";
        Utils.Logd(TAG, funcName);
        ExecutorService executor = Executors.newSingleThreadExecutor();

        // Оборачиваем callback так, чтобы он выполнялся на главном потоке
        final MainListHeaderCallback mainCallback = callback != null
                ? new MainThreadMainListHeaderCallback(callback) : null;

        executor.execute(() -> {
            ArrayList<MainListHeader> HeadersList = new ArrayList<>();
            SQLiteDatabase db = null;
            try {
                DatabaseManager.initializeInstance(new DB_local(App.applicationContext));
                db = DatabaseManager.getInstance().openDatabase();
                // Запрос
                String sQuery = "SELECT g.sort, d.tip, d.id_meals, g.name, COUNT(*) as cnt, SUM(d.kkal) as kkal_sum, SUM(d.gr) as gr_sum, SUM(d.b) as b_sum, SUM(d.g) as g_sum, SUM(d.u) as u_sum " +
                        "FROM dnevnik d " +
                        "LEFT JOIN meals g " +
                        "ON d.id_meals = g._id " +
                        "WHERE " +
                        "d.del = 0 " +
                        "AND d.date = '" + mDateQuery + "' " +
                        "AND d.tip IN (" + inet.QTIPOSNOV + ") " +
                        "GROUP BY d.tip, d.id_meals, g.name, time(g.time_vib)" +
                        " ORDER BY d.tip, time(g.time_vib)";
                Cursor c = db.rawQuery(sQuery, null);
                // Извлечение данных
                if (c.moveToFirst()) {
                    do {
                        MainListHeader ob = new MainListHeader();
                        // name comes from the joined meals row. For tips 2, 3 and 6 it is replaced
                        // below with a localized label, since those groups are labelled by type
                        // rather than by meal.
                        ob.name = c.getString(c.getColumnIndex("name"));
                        ob.id_meals = c.getInt(c.getColumnIndex("id_meals"));
                        ob.count = c.getInt(c.getColumnIndex("cnt"));
                        ob.tip = c.getInt(c.getColumnIndex("tip"));
                        // The kcal and macro sums are read as floats and passed to inet.round with
                        // 2, while gr_sum is read with getInt.
                        ob.kkal = inet.round(c.getFloat(c.getColumnIndex("kkal_sum")), 2);
                        ob.gr = c.getInt(c.getColumnIndex("gr_sum"));
                        ob.b = inet.round(c.getFloat(c.getColumnIndex("b_sum")), 2);
                        ob.g = inet.round(c.getFloat(c.getColumnIndex("g_sum")), 2);
                        ob.u = inet.round(c.getFloat(c.getColumnIndex("u_sum")), 2);
                        // если это поле физнагрузки, то добавим норму шагов
                        if (ob.tip == 2) {
                            // LC.getString receives both a key and a string resource id, so this
                            // header's text does not depend on any meal name.
                            ob.name = LC.getString("loads", R.string.loads);
                            ob.norm_steps = mNormaSteps;
                        }
                        // если это поле Вода
                        if (ob.tip == 3) {
                            ob.name = LC.getString("water", R.string.water);
                        }
                        // если это поле Заметки
                        if (ob.tip == 6) {
                            ob.name = LC.getString("notes", R.string.notes);
                        }

                        // Headers are appended in the ORDER BY sequence of tip first, then meal
                        // time, which is the order the caller receives.
                        HeadersList.add(ob);
                        Utils.Logd("fetchMainListHeaders", "mName = " + ob.name + "  count=" + ob.count + " TIP = " + ob.tip + " ob.kkal=" + ob.kkal);
                    } while (c.moveToNext());
                }
                c.close();

                // Вызываем onSuccess (автоматически на главном потоке)
                if (mainCallback != null) {
                    mainCallback.onSuccess(HeadersList);
                }
            } catch (Exception e) {
                if (mainCallback != null) {
                    mainCallback.onError(e);
                }
            } finally {
                if (db != null)
                    DatabaseManager.getInstance().closeDatabase();
                executor.shutdown();
            }
        });
    }


    public interface MainListHeaderCallback {
        void onSuccess(ArrayList<MainListHeader> result);
        void onError(Exception error);
    }


    /**
     * Computes one day's totals and norms in a single aggregate query and hands them to the
     * callback as a DnevnikSummary. Norms missing for the day are filled from mProfile.
     */
    public static void fetchDnevnikSummary(final String mDateQuery, final Profile mProfile, final DnevnikSummaryCallback callback) {
        String funcName = "fetchDnevnikSummary";
        Utils.Logd(TAG, funcName);
        ExecutorService executor = Executors.newSingleThreadExecutor();

        // Оборачиваем callback так, чтобы он выполнялся на главном потоке
        final DnevnikSummaryCallback mainCallback = callback != null
                ? new MainThreadDnevnikSummaryCallback(callback) : null;

        executor.execute(() -> {
            SQLiteDatabase db = null;
            try {
                DatabaseManager.initializeInstance(new DB_local(App.applicationContext));
                db = DatabaseManager.getInstance().openDatabase();
                // Запрос
                String sQuery = "SELECT " +
                        "SUM(CASE WHEN d.tip = 1 THEN d.kkal ELSE 0 END) as kkal_sum_plus, " +
                        "SUM(CASE WHEN d.tip = 2 THEN d.kkal ELSE 0 END) as kkal_sum_minus, " +
                        "SUM(CASE WHEN d.tip = 3 THEN d.gr ELSE 0 END) as water_sum, " +
                        "SUM(CASE WHEN d.tip = 4 THEN d.kkal ELSE 0 END) as norma_sum, " +
                        "SUM(CASE WHEN d.tip = 5 THEN d.kkal ELSE 0 END) as norma_water_sum, " +
                        "SUM(CASE WHEN d.tip = 7 THEN d.kkal ELSE 0 END) as norma_steps_sum, " +
                        "SUM(CASE WHEN d.tip = 41 THEN d.kkal ELSE 0 END) as norma_b, " +
                        "SUM(CASE WHEN d.tip = 42 THEN d.kkal ELSE 0 END) as norma_g, " +
                        "SUM(CASE WHEN d.tip = 43 THEN d.kkal ELSE 0 END) as norma_u, " +
                        "SUM(CASE WHEN d.tip = 1 THEN d.gr ELSE 0 END) as gr_sum, " +
                        "SUM(CASE WHEN d.tip = 1 THEN d.b ELSE 0 END) as b_sum, " +
                        "SUM(CASE WHEN d.tip = 1 THEN d.g ELSE 0 END) as g_sum, " +
                        "SUM(CASE WHEN d.tip = 1 THEN d.u ELSE 0 END) as u_sum " +
                        "FROM dnevnik d " +
                        "LEFT JOIN meals g ON d.id_meals = g._id " +
                        "WHERE " +
                        "d.del = 0 " +
                        "AND d.date = '" + mDateQuery + "'";
                // Переменные для хранения результатов
                int val_norma_kkal = 0;
                int getVal_norma_water = 0;
                int getVal_norma_steps = 0;
                int getVal_norma_b = 0;
                int getVal_norma_g = 0;
                int getVal_norma_u = 0;
                int kkal_sum_plus = 0;
                int kkal_sum_minus = 0;
                int getWater = 0;
                double gr_sum = 0;
                double b_sum = 0;
                double g_sum = 0;
                double u_sum = 0;

                // An aggregate query with no GROUP BY returns one row even for a day without
                // entries; its SUMs are then NULL, and the checks below fill in any norm that
                // reads as 0.
                Cursor c = db.rawQuery(sQuery, null);
                // Извлечение данных
                if (c.moveToFirst()) {
                    val_norma_kkal = c.getInt(c.getColumnIndex("norma_sum"));
                    getVal_norma_water = c.getInt(c.getColumnIndex("norma_water_sum"));
                    getVal_norma_steps = c.getInt(c.getColumnIndex("norma_steps_sum"));
                    // если норма шагов ноль, то возьмем ее из профиля
                    if (getVal_norma_steps == 0)
                        getVal_norma_steps = mProfile.json_fields.getNorma_steps();
                    // Macro norms for tips 41 to 43 have no fallback and stay 0 when absent. The
                    // kcal and water norms that follow are recomputed from the profile and
                    // truncated to int by the cast, so 1850.7 becomes 1850.
                    getVal_norma_b = c.getInt(c.getColumnIndex("norma_b"));
                    getVal_norma_g = c.getInt(c.getColumnIndex("norma_g"));
                    getVal_norma_u = c.getInt(c.getColumnIndex("norma_u"));

                    // если нулевая норма, то пересчитаем ее
                    if (val_norma_kkal == 0)
                        val_norma_kkal = (int) Utils.getmNormKkalForDnevnik(App.applicationContext, mProfile);
                    // если нулевая норма воды, то пересчитаем ее
                    if (getVal_norma_water == 0)
                        getVal_norma_water = (int) Utils.getmNormWaterForDnevnik(mProfile);
                    // The kcal totals and water are read with getInt, while the gram and macro
                    // totals keep fractions through getFloat.
                    kkal_sum_plus = c.getInt(c.getColumnIndex("kkal_sum_plus"));
                    kkal_sum_minus = c.getInt(c.getColumnIndex("kkal_sum_minus"));
                    // вода
                    getWater = c.getInt(c.getColumnIndex("water_sum"));
                    // These values pass through float before widening to double, so they carry
                    // only float precision.
                    gr_sum = c.getFloat(c.getColumnIndex("gr_sum"));
                    b_sum = c.getFloat(c.getColumnIndex("b_sum"));
                    g_sum = c.getFloat(c.getColumnIndex("g_sum"));
                    u_sum = c.getFloat(c.getColumnIndex("u_sum"));

                    // Вызываем onSuccess (автоматически на главном потоке)
                    if (mainCallback != null) {
                        // Delivery sits inside the moveToFirst branch, which the single aggregate
                        // row always enters. Argument order must match DnevnikSummary's
                        // constructor, with the norms first, then kcal and water, then the gram
                        // and macro totals.
                        mainCallback.onSuccess(new DnevnikSummary(
                                val_norma_kkal,
                                getVal_norma_water,
                                getVal_norma_steps,
                                getVal_norma_b,
                                getVal_norma_g,
                                getVal_norma_u,
                                kkal_sum_plus,
                                kkal_sum_minus,
                                getWater,
                                gr_sum,
                                b_sum,
                                g_sum,
                                u_sum
                        ));
                    }
                }
                c.close();




            } catch (Exception e) {
                if (mainCallback != null) {
                    mainCallback.onError(e);
                }
            } finally {
                if (db != null)
                    DatabaseManager.getInstance().closeDatabase();
                executor.shutdown();
            }
        });
    }

    /**
     * Receives fetchDnevnikSummary's outcome after being wrapped in
     * MainThreadDnevnikSummaryCallback.
     */
    public interface DnevnikSummaryCallback {
        void onSuccess(DnevnikSummary result);
        void onError(Exception error);
    }


    /**
     * Collects every date that should be marked on the calendar, reading all days in the diary
     * rather than one date.
     */
    public static void fetchCalendarDays(final CalendarDaysCallback callback) {
        String funcName = "fetchCalendarDays";
        Utils.Logd(TAG, funcName);
        ExecutorService executor = Executors.newSingleThreadExecutor();

        // Оборачиваем callback так, чтобы он выполнялся на главном потоке
        final CalendarDaysCallback mainCallback = callback != null
                ? new MainThreadCalendarDaysCallback(callback) : null;

        executor.execute(() -> {
            // A HashSet holds the days, so the query's ORDER BY is not preserved in what the
            // callback receives, and repeated dates collapse to one entry.
            Collection<CalendarDay> CalendarDays = new HashSet<>();
            SQLiteDatabase db = null;
            try {
                DatabaseManager.initializeInstance(new DB_local(App.applicationContext));
                db = DatabaseManager.getInstance().openDatabase();

                // Запрос
                String sQuery = "SELECT d.date " +
                        "FROM dnevnik d " +
                        "WHERE " +
                        "d.del=0 " +
                        "AND (d.tip IN (" + inet.QTIPOSNOV + ") OR (d.tip IN (" + inet.QTIPPARAM + ") AND d.gr<>0)) " +
                        "GROUP BY d.date " +
                        "ORDER BY d.date";

                Cursor c = db.rawQuery(sQuery, null);
                // Извлечение данных
                if (c.moveToFirst()) {
                    do {
                        String dateStr = c.getString(c.getColumnIndex("date"));
                        CalendarDay calendarDay = null;
                        try {
                            // Each date is parsed as yyyy-MM-dd in the default locale. A value
                            // that fails to parse is logged and skipped, and the loop goes on with
                            // the next date.
                            calendarDay = CalendarDay.from(
                                    new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dateStr)
                            );
                            CalendarDays.add(calendarDay);
                        } catch (Exception e) {
                            final String error = "fetchCalendarDays Ошибка парсинга даты: " + e.getMessage();
                            Utils.Loge(TAG, error);
                        }
                    } while (c.moveToNext());
                }
                c.close();

                // Вызываем onSuccess (автоматически на главном потоке)
                if (mainCallback != null) {
                    // An empty collection is delivered when no day qualifies.
                    mainCallback.onSuccess(CalendarDays);
                }
            } catch (Exception e) {
                if (mainCallback != null) {
                    mainCallback.onError(e);
                }
            } finally {
                if (db != null)
                    DatabaseManager.getInstance().closeDatabase();
                executor.shutdown();
            }
        });
    }

    /**
     * Receives fetchCalendarDays's outcome after being wrapped in MainThreadCalendarDaysCallback.
     */
    public interface CalendarDaysCallback {
        void onSuccess(Collection<CalendarDay> result);
        void onError(Exception error);
    }

    /**
     * Loads the stored profile and delivers it through a generic MainThreadCallback wrapper. A
     * failure is also logged before onError.
     */
    public static void getProfile(final ProfileCallback callback) {
        String funcName = "getProfile";
        Utils.Logd(TAG, funcName);
        ExecutorService executor = Executors.newSingleThreadExecutor();

        // Оборачиваем callback так, чтобы он выполнялся на главном потоке
        final ProfileCallback mainCallback = callback != null
                ? new MainThreadCallback<>(callback) : null;

        executor.execute(() -> {
            Profile profile = new Profile();
            SQLiteDatabase db = null;
            // c is declared outside the try so that finally can close it when an exception skips
            // the close inside the try.
            Cursor c = null;
            try {
                DatabaseManager.initializeInstance(new DB_local(App.applicationContext));
                db = DatabaseManager.getInstance().openDatabase();

                // Запрос
                String sQueryProf = "SELECT p.* FROM profile p";
                c = db.rawQuery(sQueryProf, null);
                // Извлечение данных
                if (c.moveToFirst()) {
                    // Only the first row is read. When the table is empty, the blank Profile
                    // created above is delivered as a success.
                    profile = extractProfileFromCursor(c);
                }
                c.close();

                // Вызываем onSuccess (автоматически на главном потоке)
                if (mainCallback != null) {
                    mainCallback.onSuccess(profile);
                }

            } catch (Exception e) {
                Utils.Loge(TAG, "Ошибка получения профиля: " + e.getMessage());
                if (mainCallback != null) {
                    mainCallback.onError(e);
                }
            } finally {
                if (c != null && !c.isClosed())
                    c.close();
                if (db != null)
                    DatabaseManager.getInstance().closeDatabase();
                executor.shutdown();
            }
        });
    }

    /**
     * Copies every profile column into a new Profile and parses json_fields with Gson. Every
     * column named here must exist in the cursor's result, which getProfile ensures by selecting
     * p.*.
     */
    private static Profile extractProfileFromCursor(Cursor c) {
        Profile profile = new Profile();

        profile.id = c.getInt(c.getColumnIndex("_id"));
        // Line breaks are removed from the stored name, so 'ab\ncd' becomes 'abcd'.
        profile.name = c.getString(c.getColumnIndex("name")).replace("\n", "");
        profile.setDate_birthday(c.getString(c.getColumnIndex("date_birthday")));
        profile.sex = c.getInt(c.getColumnIndex("sex"));
        profile.rost = c.getDouble(c.getColumnIndex("rost"));
        profile.ves = c.getDouble(c.getColumnIndex("ves"));
        profile.ves_super = c.getDouble(c.getColumnIndex("ves_super"));
        profile.sheya = c.getDouble(c.getColumnIndex("sheya"));
        profile.grud = c.getDouble(c.getColumnIndex("grud"));
        profile.ruka = c.getDouble(c.getColumnIndex("ruka"));
        profile.zapyastie = c.getDouble(c.getColumnIndex("zapyastie"));
        profile.talia = c.getDouble(c.getColumnIndex("talia"));
        profile.givot = c.getDouble(c.getColumnIndex("givot"));
        profile.bedro = c.getDouble(c.getColumnIndex("bedro"));
        profile.noga_verh = c.getDouble(c.getColumnIndex("noga_verh"));
        profile.noga_ikra = c.getDouble(c.getColumnIndex("noga_ikra"));
        profile.fis = c.getInt(c.getColumnIndex("fis"));
        profile.speed_pohud = c.getInt(c.getColumnIndex("speed_pohud"));
        profile.speed_nabor = c.getInt(c.getColumnIndex("speed_nabor"));
        profile.tip_raschet = c.getInt(c.getColumnIndex("tip_raschet"));
        profile.tip_norm = c.getInt(c.getColumnIndex("tip_norm"));
        profile.my_norma_kkal = c.getInt(c.getColumnIndex("my_norma_kkal"));
        profile.my_norma_water = c.getInt(c.getColumnIndex("my_norma_water"));
        profile.my_cb_kkal = c.getInt(c.getColumnIndex("my_cb_kkal"));
        profile.my_cb_water = c.getInt(c.getColumnIndex("my_cb_water"));
        profile.my_norma_b = c.getInt(c.getColumnIndex("my_norma_b"));
        profile.my_cb_b = c.getInt(c.getColumnIndex("my_cb_b"));
        profile.my_norma_g = c.getInt(c.getColumnIndex("my_norma_g"));
        profile.my_cb_g = c.getInt(c.getColumnIndex("my_cb_g"));
        profile.my_norma_u = c.getInt(c.getColumnIndex("my_norma_u"));
        profile.my_cb_u = c.getInt(c.getColumnIndex("my_cb_u"));

        // extractProfile JsonFields
        String json_fields_str = c.getString(c.getColumnIndex("json_fields"));
        try {
            Gson gson = new Gson();
            profile.json_fields = gson.fromJson(json_fields_str, ProfileJsonFields.class);
        } catch (Exception e) {
            Utils.Loge(TAG, "extractProfile Ошибка разбора JSON: " + e.getMessage());
            // Отправляем ошибку в Firebase Crashlytics для анализа
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return profile;
    }

    /**
     * Receives getProfile's outcome, wrapped by the generic MainThreadCallback.
     */
    public interface ProfileCallback {
        void onSuccess(Profile profile);
        void onError(Exception error);
    }

    // Callback для операций обновления
    public interface UpdateCallback {
        /**
         * Used by the three maintenance methods below and invoked on their worker thread.
         */
        void onSuccess();
        void onError(Exception error);
    }

    /**
     * Soft-deletes extra diary rows of types that should occur once per day, and hard-deletes
     * extra profile rows, keeping the newest of each. When anything was removed, it marks the
     * matching version entry, broadcasts a refresh and starts a settings load.
     */
    public static void removeDuplicates(UpdateCallback callback) {
        String funcName = "removeDuplicates";
        Utils.Logd(TAG, funcName);
        ExecutorService executor = Executors.newSingleThreadExecutor();

        executor.execute(() -> {
            SQLiteDatabase db = null;
            try {
                DatabaseManager.initializeInstance(new DB_local(App.applicationContext));
                db = DatabaseManager.getInstance().openDatabase();

                // 1. Поиск и удаление дубликатов в дневнике
                String queryDays = "select date, tip, count(*) as cnt from dnevnik where del=0 and tip in (" +
                        "4, 5, 7, 41, 42, 43, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89) " +
                        "group by date, tip " +
                        "having count(*)>1";
                Cursor cDateDub = db.rawQuery(queryDays, null);
                boolean Update_dnevnik = false;
                if (cDateDub.moveToFirst()) {
                    do {
                        // For a group with cnt 3 the limit is 2, and ascending date_create picks
                        // the two oldest rows, leaving the most recently created one live. SQLite
                        // sorts NULL date_create first, so such rows are removed first.
                        String q = "select d._id, d.date_create, d.date, d.gr " +
                                " from dnevnik d " +
                                " where d.del=0 " +
                                " and d.tip=" + cDateDub.getString(cDateDub.getColumnIndex("tip")) +
                                " and d.date='" + cDateDub.getString(cDateDub.getColumnIndex("date")) + "'" +
                                " order by date_create" +
                                " limit " + (cDateDub.getInt(cDateDub.getColumnIndex("cnt")) - 1);
                        final Cursor cDouble = db.rawQuery(q, null);
                        if (cDouble.moveToFirst()) {
                            Update_dnevnik = true;
                            do {
                                // Duplicates are marked with del=1 and version_out reset to 0
                                // instead of being deleted, so they stay in the table but drop out
                                // of every del=0 query in this class.
                                String q2 = "update dnevnik set del=1, version_out=0" +
                                        " where _id=" + cDouble.getInt(cDouble.getColumnIndex("_id"));
                                db.execSQL(q2);
                            } while (cDouble.moveToNext());
                        }
                        cDouble.close();
                    } while (cDateDub.moveToNext());
                }
                cDateDub.close();

                // 2. Удаление дубликатов в профиле
                boolean Update_profile = false;
                // count(*) returns exactly one row, so the loop below runs once.
                final String sQueryProfCount = "select count(*) as cnt from profile";
                final Cursor cProfCount = db.rawQuery(sQueryProfCount, null);
                if (cProfCount.moveToFirst()) {
                    do {
                        final int cnt = cProfCount.getInt(cProfCount.getColumnIndex("cnt"));
                        if (cnt > 1) {
                            // Same keep-newest rule as the diary. With 3 profile rows, the 2
                            // oldest by date_create are deleted outright and one remains.
                            final String sQueryProf = "select _id from profile order by date_create limit " + (cnt - 1);
                            final Cursor cProf = db.rawQuery(sQueryProf, null);
                            if (cProf.moveToFirst()) {
                                Update_profile = true;
                                do {
                                    final String sQueryDel = "delete from profile where _id=" + cProf.getInt(cProf.getColumnIndex("_id"));
                                    db.execSQL(sQueryDel);
                                } while (cProf.moveToNext());
                            }
                            cProf.close();
                        }
                    } while (cProfCount.moveToNext());
                }
                cProfCount.close();

                // Если нашли дубликаты, сбрасываем версию и ставим признак загрузки
                if (Update_dnevnik) {
                    ContentValues cv = new ContentValues();
                    cv.put("new_version", 0);
                    cv.put("is_load", 1);
                    db.update("version", cv, "name = 'dnevnik'", null);

                    // посылаем команду на Обновление
                    Synch.SendRefreshBroadcast(App.applicationContext, true, true, true, true);
                    // запустим загрузку настроек
                    Utility.StartLoadSettings(App.applicationContext);
                }

                if (Update_profile) {
                    ContentValues cv = new ContentValues();
                    cv.put("new_version", 0);
                    cv.put("is_load", 1);
                    db.update("version", cv, "name = 'profile'", null);

                    // посылаем команду на Обновление
                    Synch.SendRefreshBroadcast(App.applicationContext, true, true, true, true);
                    // запустим загрузку настроек
                    Utility.StartLoadSettings(App.applicationContext);
                }

                // Вызываем onSuccess
                if (callback != null) {
                    // Called directly on the executor thread, not through a main-thread wrapper,
                    // so UI work in the callback must switch threads itself.
                    callback.onSuccess();
                   }

            } catch (Exception e) {
                // Errors are sent to Crashlytics and logged before onError. Changes made before
                // the failure stay in place because no transaction wraps this pass.
                FirebaseCrashlytics.getInstance().recordException(e);
                Utils.Logd(TAG, "RemoveDublicates ERROR = " + e.getMessage());

                // Вызываем onError
                if (callback != null) {
                    callback.onError(e);
                }
            } finally {
                if (db != null)
                    DatabaseManager.getInstance().closeDatabase();
            }
        });

        // Calling shutdown right after execute still lets the submitted task run to completion,
        // and the thread ends once it is done.
        executor.shutdown();
    }

    /**
     * Runs only while the saved RELOADDB flag is true. It replaces group and prize data with SQL
     * from first_create_db, then clears the prod settings row and most products, and clears the
     * flag only after all three steps commit.
     */
    public static void updateLanguage(UpdateCallback callback) {
        String funcName = "updateLanguage";
        Utils.Logd(TAG, funcName);
        ExecutorService executor = Executors.newSingleThreadExecutor();

        executor.execute(() -> {
            // Если перезагрузка БД не нужна
            if (!Utils.loadBool(App.applicationContext, "RELOADDB")) {
                Utils.Logd(TAG, "RELOADDB is false, no update needed.");
                if (callback != null) {
                    callback.onSuccess();
                }
                return;
            }

            Utils.Logd(TAG, "RELOADDB = true");
            SQLiteDatabase db = null;
            try {
                // Инициализация LC
                LC.getInstance();

                DatabaseManager.initializeInstance(new DB_local(App.applicationContext));
                db = DatabaseManager.getInstance().openDatabase();

                // Обновляем группы
                String[] resSQL = first_create_db.updateGroups(App.applicationContext);
                Utils.Logd(TAG, "resSQL.length (Groups) = " + resSQL.length);
                db.beginTransaction();
                try {
                    for (String sql : resSQL) {
                        db.execSQL(sql);
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    Utils.Logd(TAG, "Error in updateGroups: " + e.getMessage());
                    if (callback != null) callback.onError(e);
                    return;
                } finally {
                    db.endTransaction();
                }

                // Обновляем призы
                resSQL = first_create_db.updatePrize(App.applicationContext);
                Utils.Logd(TAG, "resSQL.length (Prize) = " + resSQL.length);
                db.beginTransaction();
                try {
                    for (String sql : resSQL) {
                        db.execSQL(sql);
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    Utils.Logd(TAG, "Error in updatePrize: " + e.getMessage());
                    if (callback != null) callback.onError(e);
                    return;
                } finally {
                    db.endTransaction();
                }

                // Завершающие операции
                db.beginTransaction();
                try {
                    // Deleting the settings row named prod and every product whose tip is not 11,
                    // 22 or 111 happens atomically, and that tip list alone decides which products
                    // survive.
                    db.execSQL("delete from settings where name='prod'");
                    db.execSQL("delete from prod where tip not in (11, 22, 111)");
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    Utils.Logd(TAG, "Error in final cleanup: " + e.getMessage());
                    if (callback != null) callback.onError(e);
                    return;
                } finally {
                    db.endTransaction();
                }

                // Сбрасываем флаг
                Utils.saveBool(App.applicationContext, "RELOADDB", false);

                if (callback != null) callback.onSuccess();

            } catch (Exception e) {
                Utils.Logd(TAG, "General error in updateLanguage: " + e.getMessage());
                if (callback != null) callback.onError(e);
            } finally {
                if (db != null) DatabaseManager.getInstance().closeDatabase();
            }
        });

        executor.shutdown();
    }


    /**
     * Replaces a date_create stored as the text null in the prod and sostav tables with the
     * current local time.
     */
    public static void updateNullDateCreate(UpdateCallback callback) {
        String funcName = "updateNullDateCreate";
        Utils.Logd(TAG, funcName);
        ExecutorService executor = Executors.newSingleThreadExecutor();

        executor.execute(() -> {
            DatabaseManager.initializeInstance(new DB_local(App.applicationContext));
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

            // Example of the stored format: "2024-03-07 14:05:09". Locale.US keeps the digits
            // ASCII.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Calendar c = Calendar.getInstance();
            // The timestamp is taken once, so both tables receive an identical value.
            String currentDateTime = dateFormat.format(c.getTime());

            try {
                // The condition matches the four-character text 'null', not SQL NULL, so rows
                // whose date_create IS NULL are left unchanged.
                db.execSQL("UPDATE prod SET date_create = '" + currentDateTime + "' " +
                        "WHERE date_create = 'null'");
                db.execSQL("UPDATE sostav SET date_create = '" + currentDateTime + "' " +
                        "WHERE date_create = 'null'");

                if (callback != null) {
                    callback.onSuccess();
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onError(e);
                }
            } finally {
                // Closes without a null check because db is assigned before the try.
                DatabaseManager.getInstance().closeDatabase();
            }
        });

        executor.shutdown();
    }



    /**
     * Blocks the calling thread for the given time. On interruption it restores the thread's
     * interrupt flag, so callers further up can still see it, and prints to stderr instead of
     * rethrowing.
     */
    public static void sleep(long milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            System.err.println("Sleep was interrupted: " + e.getMessage());
        }
    }

}
