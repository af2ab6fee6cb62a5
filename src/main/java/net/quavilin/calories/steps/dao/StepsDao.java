/*
 * Room queries over the steps_raw table that StepsModel uses to store readings, chain them and
 * build day and hour totals. Rows stay pending with steps_previous -1 until chained, and the day
 * and hour sums count only rows with steps > 0. Filters convert date from milliseconds with
 * 'unixepoch' and 'localtime', so a day or minute is the device's local one. The static helpers
 * build the local date text those queries take.
 */
package net.quavilin.calories.steps.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.quavilin.calories.Utils;
import net.quavilin.calories.steps.db_entity.ObjStepsRaw;
import net.quavilin.calories.steps.db_entity.ObjStepsRawCopy;
import net.quavilin.calories.steps.obj.ObjStepsByHours;
import net.quavilin.calories.steps.obj.ObjStepsGroupByMinutes;

/**
 * date holds the epoch milliseconds of saving. The day queries take a "yyyy-MM-dd HH:mm:ss" text
 * and match the rows of its local day.
 */
@Dao
public interface StepsDao {
    String TAG = "StepsDao";

    /**
     * Highest raw reading saved on the given local day; null when the day has none.
     */
    @Query("SELECT * FROM steps_raw WHERE date(date / 1000, 'unixepoch', 'localtime') = date(:date) ORDER BY steps_raw DESC LIMIT 1")
    ObjStepsRaw selMaxSteps(String date);

    /**
     * Highest raw reading saved in the same local minute as the given text.
     */
    @Query("SELECT * FROM steps_raw WHERE strftime('%Y-%m-%d %H:%M', date / 1000, 'unixepoch', 'localtime') = strftime('%Y-%m-%d %H:%M', :date) ORDER BY steps_raw DESC LIMIT 1")
    ObjStepsRaw selMaxStepsMinute(String date);

    /**
     * One row per local day with positive steps, newest first. steps is the day's sum, and the
     * other columns come from one row of that day.
     */
    @Query("SELECT id, date, date_sensor, steps_raw, steps_previous, SUM(steps) as steps FROM steps_raw WHERE steps > 0 GROUP BY strftime('%Y-%m-%d', date / 1000, 'unixepoch', 'localtime') ORDER BY date DESC")
    List<ObjStepsRaw> getAllSteps();

    /**
     * REPLACE overwrites any row with the same id, which lets groupingStepsByMinutes re-create a
     * merged row under a kept id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSteps(ObjStepsRaw obj);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insAllStepsCopy(List<ObjStepsRawCopy> obj);

    /**
     * The text date is read as local time and turned into UTC epoch seconds, then milliseconds, so
     * the stored value matches what the day filters expect.
     */
    @Query("UPDATE steps_raw SET steps_raw= :steps_raw, date= CAST(strftime('%s', :date, 'utc') AS INTEGER) * 1000 WHERE id = :id ")
    void updateStep(int id, int steps_raw,  String date);

    @Query("UPDATE OR IGNORE steps_raw SET steps_raw= :steps_raw, steps_previous= :steps_previous, steps= :steps WHERE id = :id ")
    void updateStepItogByMinutes(int id, int steps_raw, int steps_previous, int steps);


    /**
     * steps -1 keeps the row out of the day and hour sums, which count only steps > 0.
     */
    @Query("INSERT OR IGNORE INTO steps_raw (steps_raw, date, date_sensor, steps_previous, steps) VALUES (:steps_raw, CAST(strftime('%s', :date, 'utc') AS INTEGER) * 1000, :date_sensor, 0, -1) ")
    void insSteps(int steps_raw, long date_sensor, String date);

    /**
     * steps_previous = -1 marks rows not yet chained. Ordering by ID keeps the chain in insertion
     * order.
     */
    @Query("SELECT * FROM steps_raw WHERE steps_previous = -1 ORDER BY ID")
    List<ObjStepsRaw> selUnprocessedSteps();

    /**
     * Same selection as selUnprocessedSteps; StepsModel calls this one when the results are not
     * written back.
     */
    @Query("SELECT * FROM steps_raw WHERE steps_previous = -1 ORDER BY ID")
    List<ObjStepsRaw> selUnprocessedSteps_OnlyShow();

    /**
     * Updates each row by its primary key with all of its columns.
     */
    @Update
    void updateListsSteps(List<ObjStepsRaw> lists);

    @Query("DELETE FROM steps_raw")
    void deleteAllSteps();

    /**
     * A reading equal to today's maximum is dropped. A higher one updates the minute row or
     * inserts a new row. A lower one is treated as a counter reset and inserted as a new row too.
     * With no maximum, it is inserted as the first reading. Each new row keeps date_sensor.
     */
    default void insNewStepsTransaction (int steps_raw, long date_sensor){
        String date = getStringCurrentDate();
        ObjStepsRaw obj_max = selMaxSteps(date);
        ObjStepsRaw obj_minute = selMaxStepsMinute(date);

        boolean is_minute = (obj_minute != null);

        Integer max_steps = null;
        if (obj_max != null) {
            max_steps = obj_max.getSteps_raw();
        }
        if (max_steps!=null){
            if (steps_raw >= max_steps.intValue()){
                // For whole numbers this is the same as steps_raw > max, so an equal reading falls
                // through with no write. Example: with max 5000, a reading of 5003 updates the row
                // already saved in this minute.
                if ((steps_raw - max_steps) >= 1){
                    if (is_minute)
                        updateStep(obj_minute.getId(), steps_raw, date);
                    else
                        insSteps(steps_raw, date_sensor, date);
                }

            } else {
                insSteps(steps_raw, date_sensor, date);
            }
        } else {
            insSteps(steps_raw, date_sensor, date);
        }
    }

    default Integer getStepsByDay(){
        String date = getStringCurrentDate();
        return getStepsByDayQuery(date);
    }

    /**
     * sdvig_day shifts today by that many days, so -1 gives yesterday; only the date part of the
     * text is compared.
     */
    default Integer getStepsByDay(int sdvig_day){
        String date = getStringDateByTodey(sdvig_day);
        return getStepsByDayQuery(date);
    }

    /**
     * COALESCE returns 0 instead of null for a day with no positive steps.
     */
    @Query("SELECT COALESCE(SUM(steps), 0) FROM steps_raw WHERE steps > 0 AND date(date / 1000, 'unixepoch', 'localtime') = date(:date)")
    Integer getStepsByDayQuery(String date);

    /**
     * Matches rows whose date equals the given milliseconds exactly and returns date in the
     * date_sensor column.
     */
    @Query("SELECT id, date, steps_raw, steps_previous, steps, date as date_sensor FROM steps_raw WHERE date = :date AND steps_previous > -1 ORDER BY date_sensor")
    List<ObjStepsRaw> getAllStepsByDate(long date);

    /**
     * The newest chained row of the date's day by id. It is the baseline for chaining the next
     * unprocessed rows.
     */
    @Query("SELECT * FROM steps_raw WHERE steps_previous > -1 AND date(date / 1000, 'unixepoch', 'localtime') = date(:date) ORDER BY id DESC LIMIT 1")
    ObjStepsRaw getLastPrevSteps(String date);

    default List<ObjStepsByHours> getStepsByDayGroupHour(int sdvig_day){
        String date = getStringDateByTodey(sdvig_day);
        return getStepsByDayGroupHourQuery(date);
    }

    /**
     * The local hour of saving, for example 14 for a reading saved at 14:05.
     */
    @Query("SELECT strftime('%H', date / 1000, 'unixepoch', 'localtime') as hour, SUM(steps) as steps FROM steps_raw WHERE steps > 0 AND date(date / 1000, 'unixepoch', 'localtime') = date(:date) GROUP BY hour")
    List<ObjStepsByHours> getStepsByDayGroupHourQuery(String date);

    // удаляем копию после конвертации
    @Query("DELETE FROM steps_raw_copy")
    void deleteRawStepsCopy();

    // группируем данные внутри одной минуты по минутам
    @Query("SELECT MAX(id) as id, MAX(id) as max_id, date as date_long, 0 as distance, MAX(steps_raw) as max_steps_raw, MIN(steps_previous) as min_steps_previous, SUM(steps) as steps, MAX(date_sensor) as date_sensor  " +
            "FROM steps_raw WHERE id < ( " +
                "SELECT min(id) FROM steps_raw WHERE steps_previous = -1) " +
            "GROUP BY date / 60000 " +
            "ORDER BY date_sensor LIMIT (select count(*) from steps_raw)-1")
    List<ObjStepsGroupByMinutes> getGroupByMinutes ();

    /**
     * Deletes an inclusive range of ids.
     */
    @Query("DELETE FROM steps_raw WHERE id BETWEEN :id_first AND :id_last")
    void deleteRawStepsByMinutes(int id_first, int id_last);

    /**
     * Removes the rows of one epoch minute below the first pending id, the same bound
     * getGroupByMinutes uses. When no row is pending, min(id) is NULL and the comparison is never
     * true, so nothing is deleted and the grouping query returns no rows.
     */
    @Query("DELETE FROM steps_raw WHERE date / 60000 = :date_long / 60000 AND id < (SELECT min(id) FROM steps_raw WHERE steps_previous = -1)")
    void deleteRawStepsByMinutes(long date_long);

    /**
     * Current local time as yyyy-MM-dd HH:mm:ss text for the date parameters above.
     */
    static String getStringCurrentDate(){
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return dateFormat.format(calendar.getTime());
    }

    static String getStringDateByTodey(int sdvig_day){
        Calendar calendar = Calendar.getInstance();
        // Calendar.add moves the date by whole days, keeps the time of day and rolls over month
        // and year ends.
        calendar.add(Calendar.DATE, sdvig_day);
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String date = dateFormat.format(calendar.getTime());
        Utils.Logd(TAG, "getStringDateByTodey =" + date);

        return date;
    }
}
