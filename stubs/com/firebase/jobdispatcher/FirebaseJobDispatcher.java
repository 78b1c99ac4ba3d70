// Replacement for FirebaseJobDispatcher of the Firebase JobDispatcher library (not served anywhere):
// only what the app calls. Jobs go to Android's JobScheduler through GooglePlayDriver.
package com.firebase.jobdispatcher;

import android.app.job.JobScheduler;

public final class FirebaseJobDispatcher {
    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /**
     * Throws when the job scheduler refuses the job.
     */
    public void mustSchedule(Job job) {
        if (driver.schedule(job) != JobScheduler.RESULT_SUCCESS) {
            throw new IllegalStateException("Could not schedule job " + job.tag);
        }
    }
}
