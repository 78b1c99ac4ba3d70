// Replacement for GooglePlayDriver of the Firebase JobDispatcher library (not served anywhere): it
// schedules through Android's JobScheduler instead of Google Play services. The job id is the tag's
// hash code, so scheduling the same tag again replaces the job. A recurring job runs periodically at
// the trigger's window (period = window end, flex = window length); JobScheduler raises both to its
// minimums (15 and 5 minutes).
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

public final class GooglePlayDriver {
    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    int schedule(Job job) {
        JobInfo.Builder builder = new JobInfo.Builder(job.tag.hashCode(), new ComponentName(context, job.service));
        long windowStart = job.trigger.windowStart * 1000L;
        long windowEnd = job.trigger.windowEnd * 1000L;
        if (job.recurring) {
            builder.setPeriodic(windowEnd, windowEnd - windowStart);
        } else {
            builder.setMinimumLatency(windowStart).setOverrideDeadline(windowEnd);
        }
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        return scheduler.schedule(builder.build());
    }
}
