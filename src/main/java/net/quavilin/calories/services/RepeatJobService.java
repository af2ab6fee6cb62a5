package net.quavilin.calories.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import net.quavilin.calories.Utils;
import net.quavilin.calories.utils.Utility;

public class RepeatJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {

        Log.d("NewsJobService", " onStartJob Вот и стартовал!");
        Utils.appendLog(" ---- " + "RepeatJobService");
        Utility.startServiceSteps();
        // Returning false marks the job as finished once the service has been started.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false means the job is not rescheduled when the system stops it.
        return false;
    }
}
