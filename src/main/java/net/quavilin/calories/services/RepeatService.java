/*
 * Runs step-counting work in the background through a JobIntentService. startRepeatService
 * enqueues an intent under a fixed job ID, and onHandleWork acts only when step settings are on, a
 * hardware step counter exists and activity-recognition permission is granted; it then shows a
 * notification and asks StepsHardware to process steps.
 */
package net.quavilin.calories.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import net.quavilin.calories.Utils;
import net.quavilin.calories.step.StepsHardware;

public class RepeatService extends JobIntentService {

    private static final String TAG = "RepeatService";
    Context ctx;

    /**
     * Every enqueue uses the same job ID, so all requests join the same work queue.
     */
    public static void startRepeatService(Context ctx, Intent intent) {
        enqueueWork(ctx, RepeatService.class, Utils.JOB_ID_RepeatService, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // If any of the three checks fails, the work ends silently, with no notification and no
        // log.
        if (StepsHardware.isOnStepSettings()) {
            if (StepsHardware.isHardwareStepCounter()) {
                if (StepsHardware.isRECOGNITION_PERMISSION_GRANTED()) {
                    Utils.showNotif(Utils.NOTIFY_RepeatService, this, "", this, "SERVICE_STEPS");
                    ctx = this;
                    Utils.Logd(TAG, "onHandleIntent");
                    Utils.appendLog(" ====  "+"RepeatService" + " ====");
                    StepsHardware.getInstance().stepsHardware(null);
                }
            }
        }
    }
}
