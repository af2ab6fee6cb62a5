/*
 * WorkManager job that starts StepService as a foreground service and writes a line to the app log
 * on each run. If starting throws, the exception goes to Crashlytics and the run returns
 * Result.failure instead of success.
 */
package net.quavilin.calories.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import net.quavilin.calories.Utils;

public class StepWorker extends Worker {

    public StepWorker(
            @NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        Log.d("StepWorker", " onStartJob Вот и стартовал!");

        Utils.appendLog(" ---- StepWorker");

        try {
            Intent intentService = new Intent(getApplicationContext(), StepService.class);
            // StepService must call startForeground soon after this; its onCreate does that first.
            ContextCompat.startForegroundService(getApplicationContext(), intentService);
        }catch (Exception exc) {
            FirebaseCrashlytics.getInstance().recordException(exc);

            return Result.failure();
        }

        return Result.success();
    }
}
