// Replacement for JobService of the Firebase JobDispatcher library (not served anywhere): an Android
// JobService (declare it with android.permission.BIND_JOB_SERVICE) whose platform callbacks go to the
// library-style onStartJob/onStopJob.
package com.firebase.jobdispatcher;

public abstract class JobService extends android.app.job.JobService {
    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public final boolean onStartJob(android.app.job.JobParameters params) {
        return onStartJob(new JobParameters());
    }

    @Override
    public final boolean onStopJob(android.app.job.JobParameters params) {
        return onStopJob(new JobParameters());
    }
}
