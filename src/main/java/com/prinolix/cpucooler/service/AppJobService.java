/*
 * Schedules a recurring job through Firebase JobDispatcher. Each time the job fires, it hands the
 * work to AppJobIntentService and reports itself finished at once.
 */
package com.prinolix.cpucooler.service;

import android.content.Intent;
import android.support.v4.app.JobIntentService;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.Trigger;
import com.prinolix.cpucooler.App;
import com.prinolix.cpucooler.util2.DebugLogger;

public class AppJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters job) {
        DebugLogger.logObjects("AppJobService onStartJob");
        // JobIntentService needs the same job id, here 1, for every piece of work enqueued to the
        // same service class.
        JobIntentService.enqueueWork(this, AppJobIntentService.class, 1
                , new Intent());
        // Returning false tells the dispatcher nothing is left running, because the work continues
        // inside AppJobIntentService.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        // Returning true asks the dispatcher to retry the job if it is stopped early.
        return true;
    }

    public static void schedule(){
        DebugLogger.logObjects("AppJobService startAppJobService");
        // Uses the application instance, so this static method can be called without passing a
        // context.
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(App.getInstance()));
        // mustSchedule throws instead of returning a failure code if the job cannot be scheduled.
        dispatcher.mustSchedule(dispatcher.newJobBuilder()
                .setService(AppJobService.class)
                .setTag("AppJobService")
                .setRecurring(true)
                // run every 300 to 310 seconds
                .setTrigger(Trigger.executionWindow(300, 310))
                .build());
        DebugLogger.logObjects("start EmailJobService");
    }
}
