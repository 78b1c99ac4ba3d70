/*
 * Runs AppJobIntentService.onHandleWork directly, with and without the Paper switches and with
 * values just above or exactly at the thresholds. Its static helpers, also used by
 * BackgroundJobTest, fake memory through the ActivityManager shadow, install packages with sparse
 * cache files on external storage and make CleanerService bindable; each test sets these up before
 * the job runs. The junk reminder comes only after CleanerService's scan reports, so tests poll
 * for it or for the scan's result.
 */
package com.prinolix.cpucooler.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinolix.cpucooler.AppTestBase;
import com.prinolix.cpucooler.CleanerActivity;
import com.prinolix.cpucooler.PhoneBoostActivity;
import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.util2.StorageUtils;

import io.paperdb.Paper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The boost (101) and junk (102) reminders the periodic job posts when their conditions hold. */
public class ReminderTest extends AppTestBase {
    static final long MIB = 1024 * 1024;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before and after each test so no switch stored in Paper reaches the next test.
     */
    @Before
    @After
    public void reset() {
        for (String key : new String[]{"notice_boost", "notice_junk", "lock_screen"}) Paper.book().delete(key);
    }

    /** Free memory as the device reports it, in percent of the total. */
    static void freeMemoryPercent(int percent) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 40 MiB is 1% of the 4000 MiB total, so availMem is exactly the given percent: 25 gives
        // 1000 of 4000 MiB, which the boost reminder shows as 75% used.
        info.totalMem = 4000 * MIB;
        info.availMem = 40 * MIB * percent;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(info);
    }

    /** Installs a package whose external cache folder holds a file of the given size. */
    public static void installWithCache(String pkg, boolean system, long bytes) throws IOException {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // The flag marks a system app; the junk total in these tests counts system and user caches
        // alike.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        File cache = new File(Environment.getExternalStorageDirectory(), "Android/data/" + pkg + "/cache");
        cache.mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(new File(cache, "junk.bin"), "rw")) {
            file.setLength(bytes); // sparse: the size without the disk use
        }
    }

    /** What Android does for bindService(CleanerService): creates it and hands over its binder. */
    public static CleanerService bindableCleaner() {
        Application app = RuntimeEnvironment.getApplication();
        CleanerService service = Robolectric.buildService(CleanerService.class).create().get();
        Intent intent = new Intent(app, CleanerService.class);
        // Any bindService call for this intent then connects to this instance's binder; the
        // instance is returned so a test can read what the scan stored in systemCaches.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, CleanerService.class), service.onBind(intent));
        return service;
    }

    static Notification notification(int id) {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(id);
    }

    static String text(Notification notification) {
        // Applies the notification's RemoteViews inside a throwaway FrameLayout to read the text
        // the user would see.
        View view = notification.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        return ((TextView) view.findViewById(R.id.tv_noti_data_used)).getText().toString();
    }

    static String target(Notification notification) {
        // Reads back the Intent inside the tap PendingIntent to name the activity it opens.
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void jobPostsBoostAndJunkRemindersWhenTheyAreDue() throws Exception {
        Paper.book().write("notice_boost", "active");
        Paper.book().write("notice_junk", "active");
        freeMemoryPercent(25);
        installWithCache("com.example.user", false, 60 * MIB);
        // One byte past 40 MiB puts the junk total at 100 MiB + 1, just over the 100 MiB that the
        // next test shows stays quiet.
        installWithCache("com.example.system", true, 40 * MIB + 1);
        bindableCleaner();

        AppJobIntentService job = Robolectric.buildService(AppJobIntentService.class).create().get();
        job.onHandleWork(new Intent());
        Notification boost = notification(101);
        assertEquals(PhoneBoostActivity.class.getName(), target(boost));
        assertEquals("75% " + app.getString(R.string.memory_used), text(boost));

        // The boost reminder is already posted when onHandleWork returns; the junk reminder needs
        // the scan first.
        waitUntil(() -> notification(102) != null);
        Notification junk = notification(102);
        assertEquals(CleanerActivity.class.getName(), target(junk));
        assertEquals(StorageUtils.formatSize(100 * MIB + 1) + " " + app.getString(R.string.junks_found), text(junk));
        assertTrue("the scan's binding is released", shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void remindersStayAwayAtOrBelowTheirThresholds() throws Exception {
        Paper.book().write("notice_boost", "active");
        Paper.book().write("notice_junk", "active");
        // 31% free is 69% used, and 60 + 40 is exactly 100 MiB: both values are at or below what
        // posts a reminder.
        freeMemoryPercent(31);
        installWithCache("com.example.user", false, 60 * MIB);
        installWithCache("com.example.system", true, 40 * MIB);
        CleanerService cleaner = bindableCleaner();

        Robolectric.buildService(AppJobIntentService.class).create().get().onHandleWork(new Intent());
        waitUntil(() -> !cleaner.systemCaches.isEmpty()); // the scan has reported
        assertNull(notification(101));
        assertNull(notification(102));
    }

    @Test
    public void withTheRemindersSwitchedOffTheJobChecksNothing() throws Exception {
        // Values far past both thresholds, with no switch written to Paper, show that without the
        // switches the job posts nothing and binds nothing.
        freeMemoryPercent(10);
        installWithCache("com.example.user", false, 200 * MIB);
        bindableCleaner();

        Robolectric.buildService(AppJobIntentService.class).create().get().onHandleWork(new Intent());
        // With nothing to poll for, a fixed sleep plus idleFor give any started work time to post
        // or bind before the checks.
        Thread.sleep(200);
        idleFor(1000);
        assertNull(notification(101));
        assertNull(notification(102));
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}
