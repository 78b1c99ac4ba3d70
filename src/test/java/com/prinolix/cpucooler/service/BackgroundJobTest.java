/*
 * Checks the background path: a periodic job for AppJobService is already pending, that service
 * hands the work to AppJobIntentService, and AlarmReceiver runs the same boost and junk reminder
 * checks. The alarm tests fake memory and caches through ReminderTest's helpers and register a
 * bindable CleanerService first, since the junk check binds to it and reports later.
 */
package com.prinolix.cpucooler.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;

import com.prinolix.cpucooler.AppTestBase;
import com.prinolix.cpucooler.PhoneBoostActivity;
import com.prinolix.cpucooler.receiver.AlarmReceiver;

import io.paperdb.Paper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The periodic job the app schedules, what it hands on, and the alarm receiver's checks. */
public class BackgroundJobTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before and after each test so the reminder switches stored in Paper never carry over
     * between tests.
     */
    @Before
    @After
    public void reset() {
        for (String key : new String[]{"notice_boost", "notice_junk", "lock_screen"}) Paper.book().delete(key);
    }

    @Test
    public void appSchedulesThePeriodicJobWhichHandsWorkToTheIntentService() {
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        // The GooglePlayDriver stub uses the tag's hash code as the job id.
        JobInfo job = scheduler.getPendingJob("AppJobService".hashCode());
        assertNotNull(job);
        assertEquals(new ComponentName(app, AppJobService.class), job.getService());
        assertTrue(job.isPeriodic());
        assertTrue(job.getIntervalMillis() >= 310 * 1000);

        // the host starts the job service when the job is due
        AppJobService service = Robolectric.buildService(AppJobService.class).create().get();
        // The JobService stub ignores the platform parameters, so null is fine; false ends the job
        // at once, after the work is queued as pending job 1 for AppJobIntentService.
        assertFalse(service.onStartJob((android.app.job.JobParameters) null));
        JobInfo work = scheduler.getPendingJob(1);
        assertNotNull(work);
        assertEquals(new ComponentName(app, AppJobIntentService.class), work.getService());
        assertTrue(service.onStopJob((android.app.job.JobParameters) null));
    }

    @Test
    public void alarmRunsTheBoostAndJunkChecks() throws Exception {
        Paper.book().write("notice_boost", "active");
        Paper.book().write("notice_junk", "active");
        // 20% free means 80% used, and 70 + 31 = 101 MiB of caches, so both reminders are due.
        ReminderTest.freeMemoryPercent(20);
        ReminderTest.installWithCache("com.example.user", false, 70 * ReminderTest.MIB);
        ReminderTest.installWithCache("com.example.system", true, 31 * ReminderTest.MIB);
        ReminderTest.bindableCleaner();

        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        assertEquals(PhoneBoostActivity.class.getName(), ReminderTest.target(ReminderTest.notification(101)));
        // The junk reminder waits for CleanerService's scan, so it is polled for.
        waitUntil(() -> ReminderTest.notification(102) != null);
        assertTrue("the scan's binding is released", shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void alarmStaysQuietBelowTheThresholds() throws Exception {
        Paper.book().write("notice_boost", "active");
        Paper.book().write("notice_junk", "active");
        ReminderTest.freeMemoryPercent(31);
        ReminderTest.installWithCache("com.example.user", false, 60 * ReminderTest.MIB);
        ReminderTest.installWithCache("com.example.system", true, 40 * ReminderTest.MIB);
        CleanerService cleaner = ReminderTest.bindableCleaner();

        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        // Waiting for the scan's report keeps the null checks from passing only because the scan
        // had not finished; 69% used and exactly 100 MiB stay at the thresholds.
        waitUntil(() -> !cleaner.systemCaches.isEmpty());
        assertNull(ReminderTest.notification(101));
        assertNull(ReminderTest.notification(102));
    }
}
