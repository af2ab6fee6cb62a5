/*
 * Keeps a foreground service running that counts steps and shows today's count in an ongoing
 * notification. A stored setting read in onCreate picks one of two modes. The old mode passes
 * hardware counter readings and a five-minute timer tick to StepsHardware and shows the day total
 * it reports. The new mode saves each raw reading to the database and asks StepsModel for today's
 * total and hourly breakdown. Step additions from elsewhere arrive through NotificationCenter, and
 * every path ends in sendNotif, which rebuilds the notification and calls startForeground again
 * each time.
 */
package net.quavilin.calories.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.quavilin.calories.App;
import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.NotificationCenter;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.MainActivity;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.db.AppDatabase;
import net.quavilin.calories.dialogs.StepByHoursDialog;
import net.quavilin.calories.dialogs.StepsDnevnikDialog;
import net.quavilin.calories.step.StepsHardware;
import net.quavilin.calories.steps.StepsModel;
import net.quavilin.calories.steps.db_entity.ObjStepsRaw;
import net.quavilin.calories.steps.obj.ObjStepsByHours;

import org.joda.time.LocalDateTime;

public class StepService extends Service implements SensorEventListener, NotificationCenter.NotificationCenterDelegate {

    private static final String TAG = "StepService";

    Context ctx;
    static volatile boolean isRegisteredReceiver;
    /**
     * Static so onDestroy can unregister through the same manager; it stays null when the
     * settings, hardware or permission checks in onCreate fail, and onDestroy then skips
     * unregistering.
     */
    static volatile SensorManager sm;

    /**
     * Static and volatile so sensor, timer and executor threads see the value set in onCreate;
     * there IS_OLD_METHOD is set to the inverse of IS_NEW_METHOD, and the defaults are also
     * inverse.
     */
    static volatile boolean IS_OLD_METHOD = true;

    //New
    static volatile boolean IS_NEW_METHOD = false;
    AppDatabase mDb;
    // Interval in minutes of the step polling timer
    private static final int MIN_INTERVAL = 5;
    /**
     * Action name for step update broadcasts; ACTION_BROADCAST_UPDATE is the "tip" extra value
     * that myReceiver acts on.
     */
    public static String STEP_FILTER_BROADCAST = "net.quavilin.calories.services.StepService";
    public static int ACTION_BROADCAST_UPDATE = 1;
    /**
     * Static, so a service created again while this is still set does not subscribe a second
     * timer; onDestroy clears it in the old mode.
     */
    public static Observable<Long> objTimer;
    /**
     * Handle captured in onSubscribe, used only to cancel the timer in onDestroy.
     */
    Disposable dSubs;

    /**
     * Handles step update broadcasts: other "tip" values are only logged, and a valid update goes
     * down the same refresh path as NotificationCenter additions.
     */
    private final BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            int mTip = intent.getIntExtra("tip", 0);
            Utils.Logd(TAG, "StepService onReceive mTip=" + mTip);
            if (mTip == ACTION_BROADCAST_UPDATE) {
                int stepsAdd = intent.getIntExtra("steps", -1);
                Utils.Logd(TAG, "StepService onReceive stepsAdd=" + stepsAdd);
                // -1 is the default when "steps" is absent, so only a present, non-negative value
                // refreshes; 0 is accepted.
                if (stepsAdd > -1)
                    getStepByToday(stepsAdd);
            }
        }
    };



    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ctx = this;
        // A service started with startForegroundService must call startForeground soon afterwards,
        // so a placeholder notification (steps -1, "wait" title) goes up before any database or
        // sensor work.
        sendNotif(-1);
        Utils.Logd(TAG, "onCreate");

        mDb = AppDatabase.getDatabase(App.applicationContext);
        // The server's is_new_step_method picks the method.
        IS_NEW_METHOD = SC.getInstance().loadLong(SC.IS_NEW_STEP_METHOD, 0) == 1;
        IS_OLD_METHOD = !IS_NEW_METHOD;
        // Removed again in onDestroy so no stepsAdd callbacks reach a destroyed service.
        NotificationCenter.getGlobalInstance().addObserver(this, NotificationCenter.stepsAdd);

        // All three checks must pass before the listener is registered; otherwise no sensor events
        // arrive, and only the timer (old mode) or broadcasts update the count.
        if (StepsHardware.isOnStepSettings() && StepsHardware.isHardwareStepCounter()
            && StepsHardware.isRECOGNITION_PERMISSION_GRANTED()) {
            sm = (SensorManager) App.applicationContext.getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
                if (sensor != null) {  //Если такой сенсор найден
                    sm.registerListener(this, sensor,
                            SensorManager.SENSOR_DELAY_NORMAL);
                }
            }

        if (StepService.IS_OLD_METHOD) {
            if (StepService.objTimer == null) {
                // interval emits 0, 1, 2, … every five minutes, the first one five minutes after
                // subscription, on RxJava's computation scheduler, so onNext runs off the main
                // thread.
                objTimer = Observable.interval(MIN_INTERVAL, TimeUnit.MINUTES);
                objTimer.subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        dSubs = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        Utils.Logd(TAG, "onNext !!! =" + aLong);
                        // No result listener is passed, so a timer tick never refreshes the
                        // notification itself.
                        StepsHardware.getInstance().stepsHardware(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the sequence; a new timer is only created after onDestroy
                        // has cleared objTimer and onCreate runs again.
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    @Override
                    public void onComplete() {
                        Utils.Logd(TAG, "onComplete=");
                    }
                });
            }

        }


    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sendNotif(-1);
        // Replaces the "wait" placeholder shown by sendNotif(-1) with the last known count.
        updateLastSteps();
        // With START_STICKY the system recreates the service after killing it and may pass a null
        // intent; the intent is not read here.
        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        isRegisteredReceiver = false;
        NotificationCenter.getGlobalInstance().removeObserver(this, NotificationCenter.stepsAdd);
        if (StepService.IS_OLD_METHOD) {
            objTimer = null;
            if (dSubs != null && !dSubs.isDisposed())
                dSubs.dispose();
        }

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        // Same id as the startForeground calls in sendNotif, so this removes the service's
        // notification.
        notificationManager.cancel(Utils.NOTIFY_STEPS_SERVICE);


        if (sm != null)
            sm.unregisterListener(this);

        Utils.Logd(TAG, "onDestroy");
        super.onDestroy();
    }

    void sendNotif(int steps) {
        sendNotif(steps, 0);
    }

    /**
     * With steps of -1 the title is the "wait" text and the subtext is empty. Otherwise the
     * subtext shows the profile's step target, and the title shows steps in the old mode or
     * steps_new in the new mode. For example, in the new mode sendNotif(0, 4200) titles the
     * notification with the word form of 4200.
     */
    void sendNotif(int steps, int steps_new) {

        NotificationManager notificationManager =
                (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);


        BitmapFactory.decodeResource(getResources(), R.drawable.ic_step_human);

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // send intent with values as request

        intent.putExtra("NOTIFICATION_DATA", "This is data : " );
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        PendingIntent pending_intent;
        // Android 12 and later require an explicit mutability flag. Request code 0 with the same
        // target intent makes every call resolve to one PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pending_intent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_MUTABLE);
        } else {
            pending_intent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Channels exist only from API 26. Vibration, sound, lights and badge are turned off so
        // the frequent updates stay silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("status_service_steps",
                    "Service Steps",
                    NotificationManager.IMPORTANCE_DEFAULT);

            mChannel.setVibrationPattern(new long[]{0});
            mChannel.enableVibration(false);
            mChannel.setSound(null, null);
            mChannel.enableLights(false);
            mChannel.setShowBadge(false);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }


        String title = LC.getString("wait", R.string.wait);
        String subText = "";

        if (steps > -1) {
            // The profile is loaded on every non-placeholder update to get the current step
            // target.
            int norma_steps = UtilsDB.getProfile(App.applicationContext).json_fields.getNorma_steps();
            subText = LC.getString("target", R.string.target) + ": " + StepByHoursDialog.getWordStep(norma_steps);
            if (StepService.IS_OLD_METHOD) {
                title = StepByHoursDialog.getWordStep(steps);
            } else title =  StepByHoursDialog.getWordStep(steps_new);
        }

        Notification notification =
                new NotificationCompat.Builder(getApplicationContext(), "status_service_steps")
                        .setContentTitle(title)
                        .setTicker("")
                        .setContentText(subText)
                        .setSmallIcon(R.drawable.ic_step_human)
                        .setOngoing(true)
                        .setShowWhen(false)
                        .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pending_intent)

                        .build();

        // Android 10 and later take the health foreground-service type. Any exception from
        // startForeground is sent to Crashlytics instead of stopping the service.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                startForeground( Utils.NOTIFY_STEPS_SERVICE, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_HEALTH);
            else
                startForeground( Utils.NOTIFY_STEPS_SERVICE, notification);
        } catch (Exception exc){

            FirebaseCrashlytics.getInstance().recordException(exc);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For TYPE_STEP_COUNTER, values[0] is the cumulative count since the last reboot as a
        // float, and timestamp is in nanoseconds.
        int steps = (int) event.values[0];
        long timestamp = event.timestamp;
        Utils.Logd(TAG, "onSensorChanged steps= " + steps + " timestamp=" + timestamp);
        if (StepService.IS_NEW_METHOD)
            saveSteps(steps, timestamp);
        Utils.Logd(TAG, "onSensorChanged steps= " + steps);
        // The remainder is 0 when the cumulative count is a multiple of ten; for example 1230
        // gives 0, which triggers the extra StepsHardware call below.
        int vvv = steps % 10;
        Utils.Logd(TAG, "onSensorChanged vvv= " + vvv);
        if (StepService.IS_NEW_METHOD)
            getStepByToday(0);

        if (StepService.IS_OLD_METHOD) {
            if (vvv == 0)
                StepsHardware.getInstance().stepsHardware((int) event.values[0], null, false);

            // This call runs on every event, and its callback refreshes the notification with the
            // day count that StepsHardware reports.
            StepsHardware.getInstance().stepsHardware((int) event.values[0], new StepsHardware.SuccessListener() {
                @Override
                public void onSuccess(String date_today, int steps) {
                    sendNotif(steps);

                }
            });
        }
    }

    private void saveSteps(final int steps, final long timestamp) {
        // The insert runs on the app's step executor, off the sensor callback thread, and stores
        // one row per sensor event.
        App.getInstance().getExecutorSteps().execute(new Runnable() {
            @Override
            public void run() {
                Calendar calendar = Calendar.getInstance();
                LocalDateTime localDateTime = new LocalDateTime();
                Utils.Logd(TAG, "calendar = " + calendar.getTimeInMillis());
                Utils.Logd(TAG, "localDateTime = " + localDateTime.toDateTime().getMillis());

                ObjStepsRaw objStepsRaw = new ObjStepsRaw();
                objStepsRaw.setSteps_raw(steps);
                // Stores both wall-clock milliseconds and the sensor's boot-relative timestamp for
                // the same reading.
                objStepsRaw.setDate(calendar.getTimeInMillis());
                objStepsRaw.setDate_sensor(timestamp);

                // Both derived fields are stored as -1; this method computes neither.
                objStepsRaw.setSteps_previous(-1);
                objStepsRaw.setSteps(-1);

                mDb.stepsModel().insertSteps(objStepsRaw);
            }

        });
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.stepsAdd) {
            // args[0] must be an Integer, or the cast throws.
            int stepsAdd = (int) args[0];
            getStepByToday(stepsAdd);
            Utils.Logd(TAG, "didReceivedNotification stepsAdd=" + stepsAdd);
        }
    }

    /**
     * In the old mode this shows the day value stored under "STEP_DAY_VALUE". In the new mode it
     * passes 0, which only turns off the "wait" title, since the title then comes from the queried
     * total.
     */
    public void updateLastSteps() {
        long lastStepValue = 0;
        if (StepService.IS_OLD_METHOD)
            lastStepValue = SC.getInstance().loadLong("STEP_DAY_VALUE", 0);

        getStepByToday((int) lastStepValue);
    }

    /**
     * In the new mode the notification waits for the asynchronous query of today's total and
     * hours, and the diary dialog is then given the same data. In the old mode steps_old is shown
     * at once.
     */
    private void getStepByToday(int steps_old) {
        if (StepService.IS_NEW_METHOD)
            StepsModel.getInstance().getStepsByTodayAndHours(new StepsModel.StepsByTodeyAndHourSuccessListener() {
                @Override
                public void onSuccess(Integer steps, List<ObjStepsByHours> data) {

                    // The mode is checked again when the asynchronous result arrives.
                    if (StepService.IS_NEW_METHOD) {
                        sendNotif(steps_old, steps);
                        StepsDnevnikDialog.NewValueKkal(steps, data);
                    }

                }});


        if (StepService.IS_OLD_METHOD)
            sendNotif(steps_old);//день
    }

    /**
     * Chains today's total and then the hourly list. The notification is sent with the total
     * without waiting for the hourly list, and the diary only gets the data in the new mode.
     */
    private void getStepByToday(boolean save__) {
        StepsModel.getInstance().getStepsByToday(new StepsModel.DaySuccessListener() {
            @Override
            public void onSuccess(final Integer steps) {
                StepsModel.getInstance().getStepsByHour(new StepsModel.StepsByHourSuccessListener() {
                    @Override
                    public void onSuccess(List<ObjStepsByHours> data) {
                        if (StepService.IS_NEW_METHOD)
                            StepsDnevnikDialog.NewValueKkal(steps, data);
                    }
                });
                sendNotif(0, steps);
            }
        });
    }
}
