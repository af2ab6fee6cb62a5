/*
 * Started service that records cumulative step-counter readings into the Room database. onCreate
 * resolves the step sensor only when the feature and permission checks pass, and onStartCommand
 * registers the service as its listener. Each reading is queued on one background thread that
 * calls insNewStepsTransaction. onDestroy detaches the listener before stopping that thread.
 */
package net.quavilin.calories.steps.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.quavilin.calories.App;
import net.quavilin.calories.Utils;
import net.quavilin.calories.db.AppDatabase;

public class StepsService extends Service implements SensorEventListener {
    private static final String TAG = "StepsService";

    AppDatabase mDb;
    SensorManager sm;
    Sensor countSensor;

    /**
     * A single worker thread keeps inserts in the order the readings arrive and off the main
     * thread, where Room refuses database calls by default.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    public StepsService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mDb = AppDatabase.getDatabase(getApplicationContext());
        Log.d(TAG, "onCreate");
        // при старте приложения - подключаем счетчик шагов к приложению
        if (isHardwareStepCounter() && isRECOGNITION_PERMISSION_GRANTED()) {
            sm = (SensorManager)App.applicationContext.getSystemService(SENSOR_SERVICE);
            countSensor = sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            Utils.Logd(TAG, "onSensorChanged SensorManager CREATE ");
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        try {
            // countSensor stays null when the checks in onCreate failed, and the service then runs
            // without listening.
            if (countSensor != null) {
                Utils.Logd(TAG, "onSensorChanged registerListener ");

                sm.registerListener(this, countSensor, SensorManager.SENSOR_DELAY_NORMAL);

            }
        }catch (Exception ex){
            Utils.Logd(TAG, "ERROR sm.registerListener = " + ex.getMessage());
        }
        // START_STICKY asks the system to recreate the service after it is killed and to call this
        // method again with a null intent, which registers the listener again.
        return START_STICKY;
    }
    @Override
    public void onDestroy() {
        // Unregistering first stops new events from queueing work after shutdown, when the
        // executor would reject it; inserts that are already queued still finish.
        if(sm!=null){
            sm.unregisterListener(this);
        }
        executorService.shutdown();
        super.onDestroy();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
       // The values are copied out before the handoff because the framework owns the event object
       // and may reuse it once this call returns.
       final int steps = (int) event.values[0];
       final long timestamp = event.timestamp;
        Utils.Logd(TAG, "onSensorChanged steps= " + steps);

        // Выполнение асинхронной транзакции
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Получение базы данных на фоновом потоке
                AppDatabase db = AppDatabase.getDatabase(getApplicationContext());
                db.stepsModel().insNewStepsTransaction(steps, timestamp);
            }
        });


    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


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
