/*
 * Process-wide step-counter listener. startStepService registers the helper with the platform
 * step-counter sensor when the device reports the feature and activity recognition is allowed.
 * Each reading is then handed straight to StepsModel.saveSteps on the main thread, because no
 * handler is passed to registerListener. The single instance is created eagerly. uregisterService
 * detaches the listener and drops the instance, after which getInstance builds a fresh helper that
 * must be started again.
 */
package net.quavilin.calories.steps.service;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.quavilin.calories.App;
import net.quavilin.calories.Utils;
import net.quavilin.calories.db.AppDatabase;
import net.quavilin.calories.steps.StepsModel;

public class StepsHelper implements SensorEventListener {
    private static final String TAG = "StepsHelper";

    AppDatabase mDb;
    SensorManager sm;
    Sensor countSensor;
    /**
     * Volatile so the null check in getInstance sees a reset made by uregisterService on another
     * thread.
     */
    private static volatile StepsHelper Instance = new StepsHelper();

    /**
     * Double-checked locking: it locks and builds a new helper only when the instance has been
     * cleared, so two racing callers still share one helper.
     */
    public static StepsHelper getInstance() {
        StepsHelper localInstance = Instance;
        if (localInstance == null) {
            synchronized (StepsHelper.class) {
                localInstance = Instance;
                if (localInstance == null) {
                    Instance = localInstance = new StepsHelper();
                }
            }
        }
        return localInstance;
    }
    public StepsHelper() {
        mDb = AppDatabase.getDatabase(App.applicationContext);
        Utils.Logd(TAG, "onCreate");

    }

    /**
     * Does nothing when the feature or permission check fails, which leaves sm null so that
     * uregisterService has nothing to unregister.
     */
    public void startStepService(){
        Utils.Logd(TAG, "startStepService");
        // при старте приложения - подключаем счетчик шагов к приложению
        if (isHardwareStepCounter() && isRECOGNITION_PERMISSION_GRANTED()) {
            sm = (SensorManager) App.applicationContext.getSystemService(Context.SENSOR_SERVICE);
            countSensor = sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            Utils.Logd(TAG, "onSensorChanged SensorManager CREATE ");
            try {
                if (countSensor != null) {
                    Utils.Logd(TAG, "onSensorChanged registerListener ");

                    sm.registerListener(this, countSensor, SensorManager.SENSOR_DELAY_NORMAL);
                }
            }catch (Exception ex){
                Utils.Logd(TAG, "ERROR sm.registerListener = " + ex.getMessage());
            }
        }
    }

    public void uregisterService(){
        Utils.Logd(TAG, "uregisterService");

        if(sm!=null){
            sm.unregisterListener(this);
        }
        if(Instance !=null) Instance = null;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A step-counter event carries the cumulative step count since the last device reboot as a
        // float in values[0]. Its timestamp is in nanoseconds, not wall-clock milliseconds.
        int steps = (int) event.values[0];
        long timestamp = event.timestamp;
        Utils.Logd(TAG, "onSensorChanged steps= " + steps + " timestamp=" + timestamp);

        StepsModel.getInstance().saveSteps(steps, timestamp);
    }

    /**
     * Builds a new formatter on each call and reads timestamp as epoch milliseconds in the default
     * time zone, giving a result precise to the second.
     */
    private String getCurrentMinuteFromTimestamp(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date(timestamp);
        return sdf.format(date);
    }

    /**
     * ACTIVITY_RECOGNITION became a runtime permission with Android 10 (API 29), so older versions
     * report it as granted.
     */
    public static boolean isRECOGNITION_PERMISSION_GRANTED() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return ContextCompat.checkSelfPermission(App.applicationContext, android.Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }
    public static boolean isHardwareStepCounter() {
        PackageManager packageManager = App.applicationContext.getPackageManager();
        boolean isStepCounterAvailable = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);
        boolean isStepDetectorAvailable = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);

       return isStepCounterAvailable && isStepDetectorAvailable;
    }
}
