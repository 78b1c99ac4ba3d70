// Replacement for JobParameters of the Firebase JobDispatcher library (not served anywhere): wraps
// the parameters Android's JobScheduler runs the job with.
package com.firebase.jobdispatcher;

public final class JobParameters {
    final android.app.job.JobParameters params;

    JobParameters(android.app.job.JobParameters params) {
        this.params = params;
    }
}
