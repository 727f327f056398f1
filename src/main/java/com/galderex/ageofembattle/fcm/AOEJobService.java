/*
 * Firebase JobDispatcher service whose jobs only log a debug line. onStartJob returns false to
 * signal that the work is already done, and onStopJob returns false so a stopped job is not
 * rescheduled.
 */
package com.galderex.ageofembattle.fcm;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class AOEJobService extends JobService {
    private static final String TAG = "AOEFCMJobService";

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.d(TAG, "Performing long running task in scheduled job");
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
