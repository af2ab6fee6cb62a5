/*
 * Records raw step-counter readings and turns them into per-row step counts for the day and hour
 * views. saveSteps stores each reading as pending with steps_previous -1. updatePriorSteps later
 * chains the pending rows against the reading before them and writes the differences, and each
 * getSteps method runs that pass before summing. Work runs on a four-thread database executor or
 * on the app's steps executor, and results reach listeners on the main looper. getInstance queues
 * groupingStepsByMinutes, which merges chained rows of one minute into one row, whenever
 * isPeriodPereschet reports that ten minutes have passed.
 */
package net.quavilin.calories.steps;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.quavilin.calories.App;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.Utils;
import net.quavilin.calories.db.AppDatabase;
import net.quavilin.calories.steps.dao.StepsDao;
import net.quavilin.calories.steps.db_entity.ObjStepsRaw;
import net.quavilin.calories.steps.db_entity.ObjStepsRawCopy;
import net.quavilin.calories.steps.obj.ObjStepsByHours;
import net.quavilin.calories.steps.obj.ObjStepsGroupByMinutes;

import org.joda.time.DateTime;
import org.joda.time.Minutes;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class StepsModel {

    private static final boolean GROUPING_BY_MINUTES = true;
    private final int NUMBER_OF_THREADS = 4;
    /**
     * A fixed pool of four threads, so tasks queued here can overlap one another; they also run
     * apart from the app's steps executor used by saveSteps and getStepsByTodayAndHours.
     */
    private final ExecutorService databaseExecutor = Executors.newFixedThreadPool(NUMBER_OF_THREADS);
    private static final String TAG = "StepsModel";
    /**
     * Minimum gap in minutes between two regrouping passes, compared in isPeriodPereschet.
     */
    private static final int TIME_PAUSE_PEREODIC_MIN = 10;

    private static volatile StepsModel Instance;
    /**
     * Creates the single instance lazily with double-checked locking on the volatile field, so
     * only one thread builds it. Every call, not only the first, also asks isPeriodPereschet and
     * queues a regrouping pass when it returns true; that method then stores the current time, so
     * calls within the next ten minutes get false.
     */
    public static StepsModel getInstance() {
        StepsModel local = Instance;
        if (local == null) {
            synchronized (StepsModel.class) {
                local = Instance;
                if (local == null) {
                    Instance = local = new StepsModel();
                }
            }
        }
        if (isPeriodPereschet()){
            local.groupingStepsByMinutes();
        }
        return local;
    }

    AppDatabase mDb;
    private StepsModel(){
        mDb = AppDatabase.getDatabase(App.applicationContext);
    }

    /**
     * Copies the per-day summary rows from getAllSteps into the copy table on the database
     * executor. Each copy keeps its source's id and other columns, and REPLACE overwrites an
     * earlier copy with the same id.
     */
    public void perenosSteps(){
        databaseExecutor.execute(() -> {
            List<ObjStepsRaw> lists = mDb.stepsModel().getAllSteps();
            List<ObjStepsRawCopy> lists_New = new ArrayList<>();
            for(ObjStepsRaw step:lists){
                ObjStepsRawCopy list_New = new ObjStepsRawCopy();
                list_New.setId(step.getId());
                list_New.setSteps_raw(step.getSteps_raw());
                list_New.setDate(step.getDate());
                list_New.setDate_sensor(step.getDate_sensor());
                list_New.setSteps_previous(step.getSteps_previous());
                list_New.setSteps(step.getSteps());
                lists_New.add(list_New);
            }
            mDb.stepsModel().insAllStepsCopy(lists_New);
        });
    }

    // получаем данные для истории по hours
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Chains and saves pending readings first so the hourly totals include them, then reads
     * today's totals by hour. A null listener skips only the callback.
     */
    public void getStepsByHour(StepsByHourSuccessListener stepsbyhoursuccessListener){
        databaseExecutor.execute(() -> {
            updatePriorSteps();

            List<ObjStepsByHours> lists = mDb.stepsModel().getStepsByDayGroupHour(0);

            handler.post(() -> {
                //UI Thread work here
                if (stepsbyhoursuccessListener != null){
                    stepsbyhoursuccessListener.onSuccess(lists);
                }
            });
        });
    }

    // получаем данные для сегодня и historiya по hours
    public void getStepsByTodayAndHours(StepsByTodeyAndHourSuccessListener succesListener){
        // The callback runs on the main thread. A null listener is allowed; the database work and
        // writes still happen. It runs on the steps executor, after the readings saved there.
        App.getInstance().getExecutorSteps().execute(() -> {
            updatePriorSteps();

            // The day query yields 0 for an empty day, so the unboxing in the addition below never
            // meets null.
            Integer steps = mDb.stepsModel().getStepsByDay();
            int steps_raw = getStepsRaw();

            Utils.Logd(TAG, "getStepsByToday steps = " + steps);
            Utils.Logd(TAG, "getStepsByToday steps_raw = " + steps_raw);

            // Day total is saved steps plus the pending raw difference plus the stored
            // STEP_DAY_SDVIG shift cast to int. Example: 4000 saved, 30 pending and a shift of
            // -100 give 3930.
            steps += steps_raw;
            Utils.Logd(TAG, "getStepsByToday steps NEW =" + steps);
            // глобайная поправка, число на которое следует сдвинуть graf
            long STEP_DAY_SDVIG = SC.getInstance().loadLong("STEP_DAY_SDVIG", 0L);
            steps += (int) STEP_DAY_SDVIG;

            final Integer steps_itog = steps;

            // Chains again right before reading the hourly totals, so rows that became pending
            // after the first pass are included.
            updatePriorSteps();
            List<ObjStepsByHours> lists = mDb.stepsModel().getStepsByDayGroupHour(0);
            handler.post(() -> {
                //UI Thread work here
                if (succesListener != null){
                    succesListener.onSuccess(steps_itog, lists);
                }
            });
        });
    }

    // получаем данные для сегодня
    public void getStepsByToday(DaySuccessListener daySuccesListener){
        // Gives the same total as getStepsByTodayAndHours without the hourly list, but runs on the
        // database executor rather than the steps executor.
        databaseExecutor.execute(() -> {
            updatePriorSteps();

            Integer steps = mDb.stepsModel().getStepsByDay();
            int steps_raw = getStepsRaw();

            Utils.Logd(TAG, "getStepsByToday steps = " + steps);
            Utils.Logd(TAG, "getStepsByToday steps_raw = " + steps_raw);

            steps += steps_raw;
            Utils.Logd(TAG, "getStepsByToday steps NEW =" + steps);
            // глобайная поправка, число на которое следует сдвинуть graf
            long STEP_DAY_SDVIG = SC.getInstance().loadLong("STEP_DAY_SDVIG", 0L);
            steps += (int) STEP_DAY_SDVIG;

            final Integer steps_itog = steps;
            handler.post(() -> {
                //UI Thread work here
                if (daySuccesListener != null){
                    daySuccesListener.onSuccess(steps_itog);
                }

            });
        });
    }


    // колличество шагов в сглаживаемых данных(сырых),которые еще не попали в итоговую базу, но должны поуйти в статистику для отображения
    private int getStepsRaw (){
        int steps_raw = 0;
        // Chains the pending rows in memory only and writes nothing, so the next saving pass still
        // finds them. Callers run a saving pass just before, so this holds only rows that became
        // pending after it.
        List<ObjStepsRaw> lists = updatePriorSteps(false);
        for (ObjStepsRaw obj: lists){
            // Rows still at -1 are skipped. Each counted row adds raw minus previous, the same
            // steps value set in memory. Example: previous 5000 and raw 5020 add 20.
            if (obj.getSteps_previous()!=-1)
                steps_raw += obj.getSteps_raw() - obj.getSteps_previous();
        }
        return steps_raw;
    }

    /**
     * Inside one transaction, each minute bucket of chained rows is deleted and replaced by one
     * row. That row carries the group's largest id, largest raw value, smallest previous value and
     * summed steps. Example: ids 10, 11, 12 with raw 5000, 5020, 5050, previous 4990, 5000, 5020
     * and steps 10, 20, 30 become id 12, raw 5050, previous 4990, steps 60.
     */
    public void groupingStepsByMinutes(){
        databaseExecutor.execute(() -> {
            mDb.runInTransaction(() -> {
                List<ObjStepsGroupByMinutes> lists = mDb.stepsModel().getGroupByMinutes();

                for (ObjStepsGroupByMinutes steps: lists){
                    // Deleting first also removes the max-id row, and the insert below re-creates
                    // it under that id. The transaction keeps readers from seeing the minute with
                    // no row at all.
                    mDb.stepsModel().deleteRawStepsByMinutes(steps.getDate_long());
                    ObjStepsRaw step = new ObjStepsRaw();
                    step.setId(steps.getMax_id());
                    step.setSteps_raw(steps.getMax_steps_raw());
                    step.setSteps_previous(steps.getMin_steps_previous());
                    step.setSteps(steps.getSteps());
                    // date takes the bucket's date_long, which is the date of one row of that
                    // minute.
                    step.setDate(steps.getDate_long());
                    step.setDate_sensor(steps.getDate_sensor());
                    mDb.stepsModel().insertSteps(step);
                }

            });

        });
    }

    public interface StepsByTodeyAndHourSuccessListener{
        void onSuccess(Integer steps_today, List<ObjStepsByHours> steps_by_hours);
    }

    public interface StepsByHourSuccessListener{
        void onSuccess(List<ObjStepsByHours> steps_by_hours);
    }


    public interface SuccessListener{
        void onSuccess(ObjStepsRaw obj);
    }

    public interface DaySuccessListener{
        void onSuccess(Integer data);
    }

    // обновляем промежуточные шаги
    public List<ObjStepsRaw> updatePriorSteps (boolean is_save_to_base){
        // Chains unprocessed rows in id order. The first row's baseline is the raw value of
        // today's last row, or its own raw value when there is none, giving a delta of 0. A raw
        // value lower than the one before is treated as a counter reset and gets previous 0. Each
        // row's steps are its raw value less its previous. Example: baseline 5000 and rows 5020,
        // 5050, 30 give previous values 5000, 5020, 0 and steps 20, 30, 30. Rows are written back
        // only when is_save_to_base is true.
        String date = StepsDao.getStringDateByTodey(0);
        // The newest chained row of today by id; its raw value is the baseline for the first
        // pending row.
        ObjStepsRaw last_step = mDb.stepsModel().getLastPrevSteps(date);
        Integer last_steps = null;
        if (last_step!=null){
            Utils.Logd(TAG, "getLastPriorSteps last_steps = " + last_step.getSteps_previous());
            last_steps = last_step.getSteps_raw();
        }

        int steps_previous;
        List<ObjStepsRaw> lists = new ArrayList<>();
        // Only the saving path writes back. The show-only path is the one getStepsRaw uses, and it
        // leaves the rows pending in the table.
        if (is_save_to_base){
            lists = mDb.stepsModel().selUnprocessedSteps();
        } else {
            lists = mDb.stepsModel().selUnprocessedSteps_OnlyShow();
        }
        for (ObjStepsRaw obj: lists){
            if (last_steps == null) last_steps = obj.getSteps_raw();
            steps_previous = last_steps;
            // функция отката дня сбрасывает шаги на ноль
            if (obj.getSteps_raw() < last_steps){
                steps_previous = 0;
            }
            obj.setSteps_previous(steps_previous);
            obj.setSteps(obj.getSteps_raw() - steps_previous);
            last_steps = obj.getSteps_raw();
        }
        // One batch update by primary key writes previous and steps for every chained row.
        if (is_save_to_base)
            mDb.stepsModel().updateListsSteps(lists);

        return lists;
    }

    /**
     * The saving form, run before every read of totals.
     */
    public List<ObjStepsRaw> updatePriorSteps (){
        return updatePriorSteps(true);
    }

    /**
     * Empties the whole steps table, not only today, then reports 0 on the main thread.
     */
    public void deleteAllSteps(DaySuccessListener daySuccesListener) {
        databaseExecutor.execute(() -> {
            mDb.stepsModel().deleteAllSteps();
            handler.post(() -> {
                //UI Thread work here
                if (daySuccesListener != null){
                    daySuccesListener.onSuccess(0);
                }
            });
        });
    }


   /**
    * Stores one reading as pending on the app's steps executor. date is the save time and
    * date_sensor is the caller's value. previous and steps are -1, so selUnprocessedSteps finds
    * the row and the day sums, which count only steps > 0, leave it out until it is chained.
    */
   public void saveSteps(final int steps_raw, final long date){

       App.getInstance().getExecutorSteps().execute(
               new Runnable() {
                   @Override
                   public void run() {
                       Calendar calendar = Calendar.getInstance();
                       ObjStepsRaw step = new ObjStepsRaw();
                       step.setSteps_raw(steps_raw);
                       step.setDate(calendar.getTimeInMillis());
                       step.setDate_sensor(date);
                       step.setSteps_previous(-1);
                       step.setSteps(-1);
                       mDb.stepsModel().insertSteps(step);
                   }
               }
       );
    }

    /**
     * Returns true once at least ten minutes have passed since the stored moment, and then stores
     * the current time. Example: stored 14:00 gives 9 minutes and false for a call at 14:09, while
     * a call at 14:10 gets true and stores 14:10. A stored text that fails to parse is replaced by
     * the current time, the error goes to Crashlytics and the result is true.
     */
    public static boolean isPeriodPereschet (){
        boolean is_period;
        try {
            String last_date = SC.getInstance().loadString("steps_period_pereschet", "01.01.2022 14:00:00");
            DateTimeFormatter dtfOut = DateTimeFormat.forPattern("dd.MM.yyyy HH:mm:ss");
            DateTime last_dt = dtfOut.parseDateTime(last_date);
            DateTime currentTime = new DateTime();
            // всего минут, прошедших с последнего пересчёта
            int minutes = Minutes.minutesBetween(last_dt, currentTime).getMinutes();
            is_period = minutes >= TIME_PAUSE_PEREODIC_MIN;
            Utils.Logd(TAG, "steps_period_pereschet"+ "  isPeriodPereschet = " + is_period + "  minutes="+minutes + "  time_pause=" + TIME_PAUSE_PEREODIC_MIN + " last_date=" + last_date );
            if (is_period) SC.getInstance().saveString("steps_period_pereschet", currentTime.toString(dtfOut));

        } catch (Exception e){
            DateTimeFormatter dtfOut = DateTimeFormat.forPattern("dd.MM.yyyy HH:mm:ss");
            DateTime currentTime = new DateTime();
            SC.getInstance().saveString("steps_period_pereschet", currentTime.toString(dtfOut));
            Utils.Logd(TAG, "isPeriodPereschet Exception=" + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            is_period = true;
        }
        return is_period;
    }

}
