/*
 * Turns the hardware step counter's since-boot reading into a running step total for today and for
 * the current hour. Baselines and carried counts are kept in the SC key-value store between reads.
 * A caller asks the singleton through a stepsHardware overload. start then either registers a
 * sensor listener that unregisters on its first event and passes the reading to setSteps, or hands
 * setSteps a reading the caller supplied. setSteps takes a new-day or same-day path, splits steps
 * across midnight or an hour boundary by elapsed minutes, and setTodaySteps publishes the result
 * to NotificationCenter, a StepService broadcast, the optional SuccessListener and
 * StepsDnevnikDialog. A static isRunning flag and a saved run time stop overlapping reads; a
 * refused read republishes the last saved day total instead.
 */
package net.quavilin.calories.step;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import net.quavilin.calories.App;
import net.quavilin.calories.Helper.NotificationCenter;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.Utils;
import net.quavilin.calories.dialogs.StepsDnevnikDialog;
import net.quavilin.calories.model.TwoDatesSteps;
import net.quavilin.calories.model.TwoHoursSteps;
import net.quavilin.calories.services.StepService;
import net.quavilin.calories.steps.StepsModel;
import net.quavilin.calories.steps.obj.ObjStepsByHours;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Minutes;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class StepsHardware{

    /**
     * Callback that receives the date string from today() and a day step total, both after a fresh
     * read and when start refuses a read and republishes the saved total.
     */
    public interface SuccessListener {
        void onSuccess(String date, int steps);
    }
    private static final String TAG = "StepsHardware";
    /**
     * Guard shared by every read. start sets it with compareAndSet so only one read starts at a
     * time. onSensorChanged, setSteps, the failure branches of start and resetRun (once a minute
     * has passed since the last run) clear it again.
     */
    private static final AtomicBoolean isRunning = new AtomicBoolean(false);
    /**
     * Static so that onSensorChanged can unregister the listener that start registered through
     * this same manager.
     */
    private static SensorManager sensorManager;
    private static volatile StepsHardware globalInstance = null;
    SensorEventListener stepCounterListener;
    /**
     * Kept between calls: each overload replaces it only when given a non-null listener, so
     * passing null keeps whichever listener was set before.
     */
    private SuccessListener succesListener = null;
    /**
     * Device time zone as a Joda zone, used for every DateTime built here. The static block falls
     * back to UTC when Joda rejects the zone id with IllegalArgumentException.
     */
    private static DateTimeZone dtz;
    static {
        try {
            dtz = DateTimeZone.forTimeZone(Calendar.getInstance().getTimeZone());
            Utils.Logd(TAG, "dtz ОК");
        } catch (IllegalArgumentException e) {
            Utils.Logd(TAG, "dtz Unknown timezone, defaulting to UTC");
            dtz = DateTimeZone.UTC;
        }
    }

    /**
     * Double-checked locking. The volatile field makes a fully built instance visible to other
     * threads, and the local copy saves a second volatile read on the common path where the
     * instance already exists.
     */
    public static StepsHardware getInstance() {
        StepsHardware localInstance = globalInstance;
        if (localInstance == null) {
            synchronized (StepsHardware.class) {
                localInstance = globalInstance;
                if (localInstance == null) {
                    globalInstance = localInstance = new StepsHardware();
                }
            }
        }
        return localInstance;
    }

    /**
     * A steps value of -1 tells start to read the sensor, while any other value is used as the raw
     * counter reading. The boolean goes to resetRun: when true, a call in the same minute as the
     * last run is refused as a double run. The overloads without it pass true.
     */
    public void stepsHardware(int steps, SuccessListener _succesListener, boolean is_isckluchit_chastie_zapuski) {
        if(_succesListener != null){
            succesListener = _succesListener;
        }
        start(steps, is_isckluchit_chastie_zapuski);
    }
    public void stepsHardware(int steps, SuccessListener _succesListener) {
        if(_succesListener != null){
            succesListener = _succesListener;
        }
        start(steps, true);
    }
    public void stepsHardware(SuccessListener _succesListener) {
        if(_succesListener != null){
            succesListener = _succesListener;
        }
        // With no reading supplied, -1 is passed so start reads the sensor itself.
        start(-1, true);
    }
    public void stepsHardware(SuccessListener _succesListener, boolean is_isckluchit_chastie_zapuski) {
        if(_succesListener != null){
            succesListener = _succesListener;
        }
        start(-1, is_isckluchit_chastie_zapuski);
    }
    /**
     * Runs only when resetRun reports no double run and the isRunning flag can be claimed. Every
     * branch that ends without registering a listener or calling setSteps clears the flag, so the
     * next call can start.
     */
    private void start(int steps_from_service, boolean is_isckluchit_chastie_zapuski) {
        boolean double_run = resetRun(is_isckluchit_chastie_zapuski);
        Utils.appendLog("StepsHardware is_isckluchit_chastie_zapuski="+is_isckluchit_chastie_zapuski);
        Utils.appendLog("StepsHardware is_run="+ StepsHardware.isRunning.get()+" double_run="+double_run);
        if((!double_run) && (StepsHardware.isRunning.compareAndSet(false, true))) {
            Utils.appendLog("RUN =====>>>>");
            // Stamps STEP_RUN_DATE, which the next resetRun measures against to spot a repeat call
            // within the same minute.
            setDateRun();
            if (isOnStepSettings()) {
                if ((isHardwareStepCounter()) && isRECOGNITION_PERMISSION_GRANTED()) {
                    if (steps_from_service == -1) {

                        sensorManager = (SensorManager) App.applicationContext.getSystemService(App.applicationContext.SENSOR_SERVICE);
                        try {
                            // Removes any listener left by an earlier read that never delivered,
                            // so the same listener is not registered twice.
                            sensorManager.unregisterListener(listenerSensor);
                        } catch (Exception _e) {
                            Utils.Logd(TAG, _e.getMessage());
                            FirebaseCrashlytics.getInstance().recordException(_e);
                        }
                        // Devices without a step counter return null here, and the read ends at
                        // once with the flag cleared.
                        Sensor stepCounter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);

                        if (stepCounter != null) {
                            try {
                                sensorManager.registerListener(listenerSensor, stepCounter, SensorManager.SENSOR_DELAY_NORMAL);
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                                StepsHardware.isRunning.set(false);
                            }
                        } else {
                            StepsHardware.isRunning.set(false);
                        }
                    }else{
                        // A reading supplied by the caller skips the sensor entirely; setSteps
                        // clears isRunning when it finishes.
                        setSteps(steps_from_service);
                    }
                } else {
                    StepsHardware.isRunning.set(false);
                }
            } else {
                StepsHardware.isRunning.set(false);
            }
        }else{
            // Refused or overlapping call: republishes the last saved day total (0 if none) to
            // NotificationCenter, StepService and the listener, without touching the sensor or
            // saving anything.
            int loadLong = (int) SC.getInstance().loadLong("STEP_DAY_VALUE", 0);
            NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.stepsAdd, loadLong);
            sendBrodcastToStepService(loadLong);
            if(succesListener != null) succesListener.onSuccess(StepsHardware.today(), loadLong);
        }
    }
    /**
     * Each event unregisters this listener, so one registration yields one reading. isRunning is
     * cleared at the end of every event.
     */
    private final SensorEventListener listenerSensor = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            final int STEPS = (int) event.values[0];
            final long timestampNano = event.timestamp;

            Utils.Logd(TAG, "IS_NEW_STEP_METHOD=" + SC.getInstance().loadLong("is_new_step_method", 0));
            // When is_new_step_method is 1, the reading and its nanosecond timestamp go to
            // StepsModel. Its today and per-hour result is forwarded to StepsDnevnikDialog. The
            // flag is checked again inside the callback, so the forward is skipped if the flag has
            // changed to another value by the time the callback runs.
            if (SC.getInstance().loadLong("is_new_step_method", 0) == 1 && event.values[0] <= Integer.MAX_VALUE) {
                StepsModel.getInstance().saveSteps(STEPS, timestampNano);
                StepsModel.getInstance().getStepsByTodayAndHours(new StepsModel.StepsByTodeyAndHourSuccessListener() {
                    @Override
                    public void onSuccess(Integer steps, List<ObjStepsByHours> listHour) {
                        if (SC.getInstance().loadLong("is_new_step_method", 0) == 1) {
                            StepsDnevnikDialog.NewValueKkal(steps.intValue(), listHour);

                        }
                    }
                });
            }

            // A value above Integer.MAX_VALUE is logged and dropped. In both branches the listener
            // is removed, and the legacy setSteps path runs only while is_new_step_method is 0.
            if(event.values[0] > Integer.MAX_VALUE) {
                Utils.Logd(TAG, "onSensorChanged probably not a real value: " + event.values[0]);
                if (sensorManager != null) {
                    sensorManager.unregisterListener(listenerSensor);
                }
            } else {
                if (sensorManager != null) {
                    sensorManager.unregisterListener(listenerSensor);
                }
                if((SC.getInstance().loadLong("is_new_step_method", 0) == 0)) {
                    Utils.appendLog("onSensorChanged: event.values=" + new Gson().toJson(event.values));
                    final int sensorSteps = (int) event.values[0];
                    setSteps(sensorSteps);
                }
            }
            // Cleared here because the new-method path never reaches setSteps, which would
            // otherwise be the place that releases the guard.
            isRunning.set(false);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };
    /**
     * Keeps today's total as (reading − STEP_FIRST_VALUE) + STEP_BEFORE_REBOOT_VALUE +
     * STEP_DAY_SDVIG. STEP_FIRST_VALUE is the counter value at the day's start, and the carried
     * value is what was counted before a counter restart. STEP_DATE decides between starting a new
     * day and updating the current one.
     */
    public void setSteps(final int STEPS){
        Utils.appendLog("onSensorChanged: STEPS=" + STEPS);
        // STEPS - значение с датчика с времени последней перезагрузки. НЕ совпадает с шагами за день!

        int steps_day = 0; // шаги за день. пока не определены
        TwoDatesSteps tds = null; // данные по двум датам шагов
        TwoHoursSteps tws = null; // данные по двум часам шагов

        // Snapshot of every stored day key, written to the log before any of them change.
        String test_param = "STEP_DATE=" + SC.getInstance().loadString("STEP_DATE", "") +
                " \nSTEP_DAY_VALUE=" +  SC.getInstance().loadLong("STEP_DAY_VALUE", -1) +
                " \nSTEP_FIRST_VALUE=" +  SC.getInstance().loadLong("STEP_FIRST_VALUE", -1)+
                " \nSTEP_BEFORE_REBOOT_VALUE=" +  SC.getInstance().loadLong("STEP_BEFORE_REBOOT_VALUE", -1) +
                " \nSTEP_REBOOT_DEVICE=" +  SC.getInstance().loadBool("STEP_REBOOT_DEVICE", false) +
                "\nSTEP_ID_FROM_DNEVNIK=" + SC.getInstance().loadLong("STEP_ID_FROM_DNEVNIK", 0);

        Utils.appendLog("onSensorChanged: \n"+ test_param);
        // STEP_DATE is empty on the first run, so the first reading also takes the new-day path
        // and starts today from zero.
        if(!SC.getInstance().loadString("STEP_DATE", "").equals(StepsHardware.today())){
            //============================ НОВЫЙ ДЕНЬ =========================================//
            int id_do_polnouch = (int) SC.getInstance().loadLong("STEP_ID_FROM_DNEVNIK", 0);
            int firstStep = (int) SC.getInstance().loadLong("STEP_FIRST_VALUE", 0);
            int last_step_day= (int) SC.getInstance().loadLong("STEP_DAY_VALUE", 0);
            int sumStepsBeforeReboot = (int) SC.getInstance().loadLong("STEP_BEFORE_REBOOT_VALUE", 0);
            int sdvig = (int) SC.getInstance().loadLong("STEP_DAY_SDVIG", 0);
            int all_step_day;

            // Steps walked since the last save, found from the old day's formula less the saved
            // day total. Example: baseline 5000, reading 5600, carry 0, shift 0 and saved total
            // 500 give 600 − 500 = 100. A reading below the baseline, or a total that has not
            // grown, leaves 0.
            if(STEPS >= firstStep){
                all_step_day = (STEPS - firstStep) + sumStepsBeforeReboot;
                all_step_day += sdvig;

                Utils.appendLog(": sdvig="+sdvig);
                Utils.appendLog(": all_step_day="+all_step_day);
                Utils.appendLog(": last_step_day="+last_step_day);
                Utils.appendLog(": sumStepsBeforeReboot="+sumStepsBeforeReboot);

                if(all_step_day > last_step_day){
                    steps_day = all_step_day - last_step_day;
                }
            }else{
                Utils.appendLog(":: STEPS < firstStep");
                Utils.appendLog(":: sdvig="+sdvig);
                Utils.appendLog(":: last_step_day="+last_step_day);
                Utils.appendLog(":: sumStepsBeforeReboot="+sumStepsBeforeReboot);
            }

            // Splits those steps between the old day and today by elapsed minutes. It returns null
            // when the last save is 120 or more minutes old or in the same minute, and then every
            // step counts toward the old day's saved total, which is not resent.
            tds = getStepsByTwoDates(last_step_day, steps_day, id_do_polnouch);

            // шаги после полуночи уже относятся к новому дню
            int steps_posle_polnoch;
            // Moves the baseline back by the steps placed after midnight, so they stay in today's
            // total. In the example, with 50 after midnight, the baseline becomes 5600 − 50 = 5550
            // and today starts at 50.
            if (tds != null) {
                firstStep = STEPS - tds.getSteps_posle_polnoch();
                steps_posle_polnoch = tds.getSteps_posle_polnoch();
            } else {
                firstStep = STEPS;
                steps_posle_polnoch = 0;
            }

            // Called before setTodaySteps stamps STEP_LAST_STEP_DATE, so the hour split still
            // measures from the previous save.
            tws = getStepsHour(STEPS);

            // Saving today's date sends later reads down the same-day path. Clearing the restart
            // flag, the diary id and the carry makes the new day start only from the new baseline.
            SC.getInstance().saveString("STEP_DATE", StepsHardware.today());
            SC.getInstance().saveLong("STEP_FIRST_VALUE", firstStep);
            // стираю какие бы не были данные при перезагрузке
            SC.getInstance().saveBool("STEP_REBOOT_DEVICE", false);
            SC.getInstance().saveLong("STEP_ID_FROM_DNEVNIK", 0);
            SC.getInstance().saveLong("STEP_BEFORE_REBOOT_VALUE", 0);
            // стираю sdvig для нового дня
            SC.getInstance().saveLong("STEP_DAY_SDVIG", 0);
            //  submit new count steps day
            setTodaySteps(tds, steps_posle_polnoch, tws);
            Utils.appendLog("onSensorChanged: НОВЫЙ ДЕНЬ! stepDay="+steps_posle_polnoch);
        }else{
            //============================ ТЕКУЩИЙ ДЕНЬ =========================================//
            int firstStep = (int) SC.getInstance().loadLong("STEP_FIRST_VALUE", 0);
            int last_step_day= (int) SC.getInstance().loadLong("STEP_DAY_VALUE", 0);
            boolean is_reboot_divice =  SC.getInstance().loadBool("STEP_REBOOT_DEVICE", false);
            int sumStepsBeforeReboot = (int) SC.getInstance().loadLong("STEP_BEFORE_REBOOT_VALUE", 0);
            int sdvig = (int) SC.getInstance().loadLong("STEP_DAY_SDVIG", 0);
            // The saved total without the shift, which is the figure that can be compared with the
            // carried count.
            int lastDdayStepWithoutSdvig = last_step_day - sdvig;
            Utils.appendLog(": === 0 sumStepsBeforeReboot "+sumStepsBeforeReboot);
            Utils.appendLog(": === 0 lastDaySteps "+lastDdayStepWithoutSdvig);
            Utils.appendLog(": === 0 firstStep "+firstStep);
            Utils.appendLog(": === 0 STEPS "+STEPS);
            Utils.appendLog(": === 0 sdvig "+sdvig);

            Utils.appendLog(": === 0 1 if " + (firstStep >= STEPS));
            Utils.appendLog(": === 0 2 if " + (lastDdayStepWithoutSdvig != sumStepsBeforeReboot));

            // The counter has not risen above the day's baseline, yet the saved total differs from
            // the carried value. The counter is taken to have restarted. The saved total, less the
            // shift, is carried and the baseline moves to the current reading.
            if((firstStep >= STEPS) && (lastDdayStepWithoutSdvig != sumStepsBeforeReboot)){
                Utils.appendLog(": === REBOOT ++++++++ ");
                is_reboot_divice = true;
                SC.getInstance().saveBool("STEP_REBOOT_DEVICE", true);
                SC.getInstance().saveLong("STEP_FIRST_VALUE", STEPS);
                SC.getInstance().saveLong("STEP_BEFORE_REBOOT_VALUE", lastDdayStepWithoutSdvig);
                sumStepsBeforeReboot = lastDdayStepWithoutSdvig;
                firstStep = STEPS;
            }

            // Second restart case: the reading is below the baseline while the saved total equals
            // the carried value. The first case already moves the baseline to the reading, so this
            // one can only fire when that first case did not. Together they treat any reading
            // below the baseline as a restart, and a reading equal to it as one only when the
            // totals differ.
            if((firstStep > STEPS) && (lastDdayStepWithoutSdvig == sumStepsBeforeReboot)){
                Utils.appendLog(": === REBOOT 2++++++++ ");
                is_reboot_divice = true;
                SC.getInstance().saveBool("STEP_REBOOT_DEVICE", true);
                SC.getInstance().saveLong("STEP_FIRST_VALUE", STEPS);
                SC.getInstance().saveLong("STEP_BEFORE_REBOOT_VALUE", lastDdayStepWithoutSdvig);
                sumStepsBeforeReboot = lastDdayStepWithoutSdvig;
                firstStep = STEPS;
            }

                Utils.appendLog(": === lastDaySteps "+last_step_day);
                Utils.appendLog(": === STEPS "+STEPS);
                Utils.appendLog(": === firstStep "+firstStep);
                Utils.appendLog(": === sumStepsBeforeReboot "+sumStepsBeforeReboot);

                // Example: baseline 1000, a reading of 400 after a restart, saved total 2300 and
                // shift 100. The carry becomes 2200 and the baseline 400, so the total is 0 + 2200
                // + 100 = 2300. A later reading of 700 gives 300 + 2200 + 100 = 2600.
                if (STEPS >= firstStep) {
                    steps_day = (STEPS - firstStep) + sumStepsBeforeReboot + sdvig;
                } else {
                    steps_day = sumStepsBeforeReboot + sdvig;
                }

                // No before-midnight share exists within the same day, so no TwoDatesSteps is
                // passed.
                setTodaySteps(null, steps_day, getStepsHour(STEPS));

            if (is_reboot_divice) {
                Utils.appendLog("onSensorChanged: ТЕКУЩИЙ ДЕНЬ ПОСЛЕ перезагрузки stepDay=" + steps_day);
            } else {
                Utils.appendLog("onSensorChanged: ТЕКУЩИЙ ДЕНЬ stepDay=" + steps_day);
            }
        }
        Utils.Logd(TAG, "onSensorChanged steps= "+STEPS);
        Utils.appendLog("onSensorChanged: SAVE steps="+STEPS);

        // Also releases the guard when start passed in a reading supplied by the caller, a path
        // that has no sensor event to clear it.
        isRunning.set(false);

    }
    /**
     * Hour counterpart of the day logic. STEP_LAST_HOUR holds the thisHour() string, and
     * STEP_FIRST_HOUR_VALUE, STEP_HOUR_VALUE and STEP_BEFORE_REBOOT_HOUR_VALUE play the roles of
     * the day baseline, saved total and carry. It returns the current hour's count in a
     * TwoHoursSteps; setTodaySteps stores that count as STEP_HOUR_VALUE.
     */
    private TwoHoursSteps getStepsHour( int STEPS){
        TwoHoursSteps tws = null;
        int thisOnlyHour = StepsHardware.thisOnlyHour();
        boolean equals = SC.getInstance().loadString("STEP_LAST_HOUR", "").equals(StepsHardware.thisHour());
        if(!equals){
            //============================ НОВЫЙ ЧАС =======================================================//
            Utils.appendLog(": НОВЫЙ ЧАС "+thisOnlyHour);
            int firstStepHour = (int) SC.getInstance().loadLong("STEP_FIRST_HOUR_VALUE", 0);
            int lastHourSteps = (int) SC.getInstance().loadLong("STEP_HOUR_VALUE", 0);
            int stepsBeforeRebootHour = (int) SC.getInstance().loadLong("STEP_BEFORE_REBOOT_HOUR_VALUE", 0);
            int stepsHour = 0;
            int all_step_hour;

            // Steps since the last save, as in the day path: (reading − hour baseline) + hour
            // carry − saved hour total, or 0 when the reading is below the baseline or the total
            // has not grown.
            if(STEPS >= firstStepHour){
                all_step_hour = (STEPS - firstStepHour) + stepsBeforeRebootHour;
                Utils.appendLog(":H all_step_hour="+all_step_hour);
                if(all_step_hour > lastHourSteps){
                    stepsHour = all_step_hour - lastHourSteps;
                }
                Utils.appendLog(":H stepsBeforeRebootHour="+stepsBeforeRebootHour);
            }

            Utils.appendLog(":H lastHourSteps="+lastHourSteps);
            Utils.appendLog(":H stepsHour="+stepsHour);

            // getStepsByTwoHours always builds an object in the shown code. When the gap is 120 or
            // more minutes, or zero, its current-hour share is 0, so the baseline below becomes
            // the reading itself.
            tws = getStepsByTwoHours(lastHourSteps, stepsHour, thisOnlyHour);

            if(tws!=null) {
                firstStepHour = STEPS - tws.getSteps_current_hour();
                stepsHour = tws.getSteps_current_hour();
            } else {
                firstStepHour = STEPS;
                stepsHour = 0;
            }

            Utils.appendLog(":H firstStepHour="+firstStepHour);
            Utils.appendLog(":H stepsHour="+stepsHour);
            Utils.appendLog(":H STEPS="+STEPS);
            Utils.appendLog(":H stepsBeforeRebootHour="+stepsBeforeRebootHour);

            // Saving the hour string makes later reads in this hour take the current-hour path,
            // and the hour carry is reset for the new hour.
            SC.getInstance().saveLong("STEP_FIRST_HOUR_VALUE", firstStepHour);
            SC.getInstance().saveString("STEP_LAST_HOUR", StepsHardware.thisHour());
            // стираю какие бы не были данные при перезагрузке
            SC.getInstance().saveBool("STEP_HOUR_REBOOT_DEVICE", false);
            SC.getInstance().saveLong("STEP_BEFORE_REBOOT_HOUR_VALUE", 0);
            //=============================================================================================//
        }else{
            //============================ ТЕКУЩИЙ ЧАС =====================================================//
            Utils.appendLog(": ТЕКУЩИЙ ЧАС "+thisOnlyHour);
            int firstStepHour = (int) SC.getInstance().loadLong("STEP_FIRST_HOUR_VALUE", 0);
            int stepsBeforeRebootHour = (int) SC.getInstance().loadLong("STEP_BEFORE_REBOOT_HOUR_VALUE", 0);
            int lastHourSteps = (int) SC.getInstance().loadLong("STEP_HOUR_VALUE", 0);
            SC.getInstance().loadBool("STEP_HOUR_REBOOT_DEVICE", false);

            // Same restart test as the first day case: the reading is at or below the hour
            // baseline while the carry differs from the saved hour total. The saved total is
            // carried and the baseline moves to the reading.
            if((firstStepHour >= STEPS) && (stepsBeforeRebootHour != lastHourSteps)){
                Utils.appendLog(": H=== REBOOT ++++++++++ ");
                SC.getInstance().saveBool("STEP_HOUR_REBOOT_DEVICE", true);
                SC.getInstance().saveLong("STEP_FIRST_HOUR_VALUE", STEPS);
                SC.getInstance().saveLong("STEP_BEFORE_REBOOT_HOUR_VALUE", lastHourSteps);
                stepsBeforeRebootHour = lastHourSteps;
                firstStepHour = STEPS;
            }
            Utils.appendLog(": H=== lastHourSteps "+lastHourSteps);
            Utils.appendLog(": H=== STEPS "+STEPS);
            Utils.appendLog(": H=== firstStepHour "+firstStepHour);
            Utils.appendLog(": H=== stepsBeforeRebootHour "+stepsBeforeRebootHour);

            int stepsHour;
            // шаги за час с учетом перезагрузки
            if (STEPS >= firstStepHour) {
                stepsHour = (STEPS - firstStepHour) + stepsBeforeRebootHour;
            } else {
                stepsHour = stepsBeforeRebootHour;
            }

            tws = new TwoHoursSteps();
            // -1 here, where the new-hour path puts thisHour − 1 and a past-hour count.
            tws.setHour_past(-1);
            tws.setSteps_current_hour(stepsHour);
            tws.setHour_current(thisOnlyHour);

            Utils.appendLog(":H firstStepHour="+firstStepHour);
            Utils.appendLog(":H stepsHour="+stepsHour);
            Utils.appendLog(":H stepsBeforeRebootHour="+stepsBeforeRebootHour);
            //==============================================================================================//
        }
        return tws;
    }
    /**
     * Splits steps by the share of elapsed minutes that fall before the top of the hour. Example:
     * last save 9:20, now 10:10, so 50 minutes in all and 10 of them after 10:00. That leaves 40
     * before, or 80%, so 80 steps split into 64 for hour 9 (added to the saved total) and 16 for
     * hour 10.
     */
    private TwoHoursSteps getStepsByTwoHours(int last_step_day, int steps_all, int thisHour) {
        TwoHoursSteps tds = null;
        // полученное время с переданым
        long loadLong = SC.getInstance().loadLong("STEP_LAST_STEP_DATE", 0);
        DateTime dt_last_step= new DateTime(dtz).withMillis(loadLong);
        DateTime dt_now_0 = new DateTime(dtz).withTime(thisHour, 0, 0, 0);
        DateTime dt_now = new DateTime(dtz);

        Utils.appendLog(":H dt_last_step="+dt_last_step);
        Utils.appendLog(":H dt_now_0="+dt_now_0);
        Utils.appendLog(":H dt_now="+dt_now);

        int all_minuts = 0;
        // ПРОВЕРКА ИНТЕРВАЛА
        all_minuts = Minutes.minutesBetween(dt_last_step, dt_now).getMinutes();
        // A zero gap is excluded before it becomes the divisor below. The default of 0 for
        // STEP_LAST_STEP_DATE gives a gap far above 120 minutes, so nothing is split before the
        // first save.
        if((all_minuts >= 120) || (all_minuts == 0)){
            // если между ними 2 часа и больше - шаги не делю, возвращаю нулевой объект
            tds = new TwoHoursSteps();
            tds.setSteps_past_hour(0);
            tds.setHour_past(thisHour-1);
            tds.setSteps_current_hour(0);
            tds.setHour_current(thisHour);
        }else {
            int minuts_do_0 = Minutes.minutesBetween(dt_now_0, dt_now).getMinutes();
            minuts_do_0 = all_minuts - minuts_do_0; // минуты до начала часа

            int minuts_posle_0 = Minutes.minutesBetween(dt_now_0, dt_now).getMinutes();; // минуты от начала часа

            double p_do_0 = ((double) (minuts_do_0 * 100)) / all_minuts; // процент до
            double p_posle_0 = ((double) (minuts_posle_0 * 100)) / all_minuts; // процент после

            // The before part is truncated to an int and the after part takes the remainder, so
            // the two always add up to steps_all.
            int steps_do_0 = (int) ((steps_all * p_do_0) / 100);
            int steps_posle_0 = steps_all - steps_do_0;

            // сохраняю данные
            tds = new TwoHoursSteps();
            tds.setSteps_past_hour(last_step_day + steps_do_0);
            tds.setHour_past(thisHour-1);
            tds.setSteps_current_hour(steps_posle_0);
            tds.setHour_current(thisHour);

            Utils.appendLog(":H all_minuts="+all_minuts);
            Utils.appendLog(":H minuts_do_0="+minuts_do_0);
            Utils.appendLog(":H minuts_posle_0="+minuts_posle_0);

            Utils.appendLog(":H p_do_0="+p_do_0);
            Utils.appendLog(":H p_posle_0="+p_posle_0);

            Utils.appendLog(":H steps_do_0="+steps_do_0);
            Utils.appendLog(":H steps_posle_0="+steps_posle_0);

            Utils.appendLog(":H last_step_hour+steps_do_0="+(last_step_day + steps_do_0));
        }
        return tds;
    }
    /**
     * Same minute-share split as the hour version, around midnight. Example: last save 23:30, now
     * 00:30, 100 new steps. That is 60 minutes, 30 of them after midnight, so 50% and 50 steps
     * each. The old day's total becomes saved total + 50 and today gets 50. It returns null when
     * the gap is 120 or more minutes, or zero.
     */
    private TwoDatesSteps getStepsByTwoDates(int last_step_day, int steps_all, int id_do_polnoch) {
        TwoDatesSteps tds = null;
        // полученное время с переданым
        long loadLong = SC.getInstance().loadLong("STEP_LAST_STEP_DATE", 0);
        DateTime dt_last_step= new DateTime(dtz).withMillis(loadLong);
        DateTime dt_now_0 = new DateTime(dtz).withTime(0, 0, 0, 0);
        DateTime dt_now = new DateTime(dtz);

        Utils.appendLog(":D dt_last_step="+dt_last_step);
        Utils.appendLog(":D dt_now_0="+dt_now_0);
        Utils.appendLog(":D dt_now="+dt_now);

        int all_minuts = 0;
        // ПРОВЕРКА ИНТЕРВАЛА
        all_minuts = Minutes.minutesBetween(dt_last_step, dt_now).getMinutes();
        if((all_minuts >= 120) || (all_minuts == 0)){
            // если между ними 2 часа и больше - возвращаю null
        }else {
            int minuts_do_polnoch = Minutes.minutesBetween(dt_now_0, dt_now).getMinutes();
            minuts_do_polnoch = all_minuts - minuts_do_polnoch; // разница от реального начала дня

            int minuts_posle_polnoch = Minutes.minutesBetween(dt_now_0, dt_now).getMinutes();; // разница от 00:00

            double p_do_polnoch = ((double) (minuts_do_polnoch * 100)) / all_minuts; // процент до
            double p_posle_polnoch = ((double) (minuts_posle_polnoch * 100)) / all_minuts; // процент после

            int steps_do_polnoch = (int) ((steps_all * p_do_polnoch) / 100);
            int steps_posle_polnoch = steps_all - steps_do_polnoch;

            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            // Stamp for the old day's entry: 23:59:59 on the date of the last save, written as
            // yyyy-MM-dd HH:mm:ss.
            String date_do_polnoch = dt_last_step.withTime(23, 59, 59, 0).toString(formatter);

            // сохраняю данные
            tds = new TwoDatesSteps();
            tds.setSteps_do_polnoch(last_step_day + steps_do_polnoch);
            tds.setSteps_posle_polnoch(steps_posle_polnoch);
            tds.setId_do_polnoch(id_do_polnoch);
            // The after-midnight id is 0 and the old day's entry keeps the id saved in
            // STEP_ID_FROM_DNEVNIK.
            tds.setId_posle_polnoch(0);
            tds.setDate_do_polnoch(date_do_polnoch);

            Utils.appendLog(":D steps_all="+steps_all);
            Utils.appendLog(":D all_minuts="+all_minuts);
            Utils.appendLog(":D minuts_do_polnoch="+minuts_do_polnoch);
            Utils.appendLog(":D minuts_posle_polnoch="+minuts_posle_polnoch);

            Utils.appendLog(":D p_do_polnoch="+p_do_polnoch);
            Utils.appendLog(":D p_posle_polnoch="+p_posle_polnoch);

            Utils.appendLog(":D steps_do_polnoch="+steps_do_polnoch);
            Utils.appendLog(":D steps_posle_polnoch="+steps_posle_polnoch);

            Utils.appendLog(":D last_step_day+steps_do_polnoch="+(last_step_day + steps_do_polnoch));
        }
        return tds;
    }
    /**
     * Publishes a day total and saves it as STEP_DAY_VALUE, which later reads and refused calls
     * use. The current hour's count is saved when one is given. STEP_LAST_STEP_DATE is stamped so
     * the next split measures from now. When tds is given, the old day's before-midnight total is
     * also sent to StepsDnevnikDialog with its id and date.
     */
    public void setTodaySteps(TwoDatesSteps tds, int stepDay, final TwoHoursSteps stepsHour) {
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.stepsAdd, stepDay);
        sendBrodcastToStepService(stepDay);
        SC.getInstance().saveLong("STEP_DAY_VALUE", stepDay);
        try {
            if (stepsHour != null) {
                SC.getInstance().saveLong("STEP_HOUR_VALUE", stepsHour.getSteps_current_hour());
            }
        }catch(Exception e){
            Utils.Logd(TAG, "Exception setTodaySteps=" + e.getMessage());
        }
        // Must come after the split calculations of this read, which measure their gap from the
        // previous value of this key.
        setDateLastSteps();
        if(succesListener != null) succesListener.onSuccess(StepsHardware.today(), stepDay);
        StepsDnevnikDialog.NewValueKkal(stepDay, stepsHour);
        if(tds!=null){
            StepsDnevnikDialog.NewValueKkal(tds.getId_do_polnoch(), tds.getSteps_do_polnoch(), null, null, tds.getDate_do_polnoch(), false, false);
        }
    }
    /**
     * Sends an implicit broadcast with the StepService filter action, an update type in "tip" and
     * the day total in "steps".
     */
    private static void sendBrodcastToStepService(int stepDay) {
        Intent broadCastIntentToService = new Intent(StepService.STEP_FILTER_BROADCAST);
        broadCastIntentToService.putExtra("tip", StepService.ACTION_BROADCAST_UPDATE);
        broadCastIntentToService.putExtra("steps", stepDay);
        App.applicationContext.sendBroadcast(broadCastIntentToService);
    }
    private void setDateLastSteps() {
        DateTime dt = new DateTime(dtz);
        Long mill = dt.getMillis();
        SC.getInstance().saveLong("STEP_LAST_STEP_DATE", mill);
    }
    /**
     * Stamps the start of a read for resetRun.
     */
    private void setDateRun() {
        DateTime dt = new DateTime(dtz);
        Long mill = dt.getMillis();
        SC.getInstance().saveLong("STEP_RUN_DATE", mill);
    }
    /**
     * Measures whole minutes since STEP_RUN_DATE. After one or more, it clears isRunning, which
     * frees a flag left by a read whose sensor never answered. Otherwise it flags a double run
     * when the caller asked for repeat calls to be refused. Example: a run at 10:00:30 and a call
     * at 10:00:50 give 0 minutes, a double run; a call at 10:01:40 gives 1 and clears the flag.
     * Any exception leaves false.
     */
    private boolean resetRun( boolean isRunService){
        boolean double_run = false;
        try {
            long loadLong = SC.getInstance().loadLong("STEP_RUN_DATE", 0);
            DateTime dt_start= new DateTime(dtz).withMillis(loadLong);
            DateTime dt_now = new DateTime(dtz);

            int minuts_work = 0;
            // ПРОВЕРКА ИНТЕРВАЛА
            minuts_work = Minutes.minutesBetween(dt_start, dt_now).getMinutes();
            if((minuts_work > 0)){
                StepsHardware.isRunning.set(false);
            }else{
                if((isRunService)){
                    double_run = true;
                }
            }

            Utils.Logd(TAG, "dt_start="+dt_start.toString());
            Utils.Logd(TAG, "dt_now="+dt_now.toString());
            Utils.Logd(TAG, "minuts_work="+minuts_work);
        }catch (Exception e){

        }
        return double_run;
    }
    /**
     * Date key compared with STEP_DATE and passed to the listener, formatted with the default
     * locale and time zone.
     */
    public static String today() {
        final Calendar c = Calendar.getInstance();
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(c.getTime());
    }
    /**
     * Hour key stored in STEP_LAST_HOUR, with the same date and the hour, minutes and seconds
     * zeroed.
     */
    public static String thisHour() {
        final Calendar c = Calendar.getInstance();
        return new SimpleDateFormat("yyyy-MM-dd HH:00:00", Locale.getDefault()).format(c.getTime());
    }
    /**
     * Hour of day from 0 to 23. It returns 0 if parsing the formatted hour throws.
     */
    public static int thisOnlyHour() {
        final Calendar c = Calendar.getInstance();
        SimpleDateFormat mdformat = new SimpleDateFormat("HH", Locale.getDefault());
        int hour = 0;
        try {
            hour = Integer.parseInt(mdformat.format(c.getTime()));
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return hour;
    }
    /**
     * Returns null when the step counter feature is not declared or no manager is available. If
     * the default sensor is missing, the call on it throws, and "" is returned after the exception
     * is recorded.
     */
    public static String nameHardwareSensor(){
        String s_sensor = null;
        if ((isHardwareStepCounter())) {
            SensorManager sensorManager = (SensorManager) App.applicationContext.getSystemService(App.applicationContext.SENSOR_SERVICE);
            if(sensorManager!=null){
                try {
                    if(sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER).getName()!=null)
                        s_sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER).getName();
                }catch (Exception e){
                    FirebaseCrashlytics.getInstance().recordException(e);
                    s_sensor = "";
                }
            }
        }
        return s_sensor;
    }
    /**
     * True when the device declares the step counter system feature. This is checked before start
     * touches the sensor.
     */
    public static boolean isHardwareStepCounter() {
        final PackageManager packageManager = App.applicationContext.getPackageManager();
        return packageManager.hasSystemFeature("android.hardware.sensor.stepcounter") && packageManager.hasSystemFeature("android.hardware.sensor.stepcounter");
    }
    /**
     * From Android 10 on, reading the step counter needs the runtime ACTIVITY_RECOGNITION
     * permission; older versions have no such permission, so true is returned.
     */
    public static boolean isRECOGNITION_PERMISSION_GRANTED() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final boolean is = ContextCompat.checkSelfPermission(App.applicationContext, Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED;
            if (is) {
                return true;
            }
            return is;
        } else {
            return true;
        }
    }
    /**
     * The step_action preference reads false when it was never stored, so start ends without
     * reading until it is set to true.
     */
    public static boolean isOnStepSettings(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.applicationContext);
        return (prefs.getBoolean("step_action", false));
    }
}
