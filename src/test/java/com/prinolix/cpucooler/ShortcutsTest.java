/*
 * Launches CleanShortcutActivity and BoostShortCutActivity as home-screen shortcuts would, and
 * checks what they free, what they show and their 30-second skip window, which is kept as Paper
 * timestamps. The clean tests seed an app's external cache through ReminderTest.installWithCache
 * and make CleanerService bindable. The boost test uses the HostProcesses shadow to fake five
 * running apps plus this app, and routes bindService for CoreService to a real binder. reset
 * deletes both timestamps before and after each test. waitForResult waits until the result
 * container is visible, and the tests then read the counts from its text views.
 */
package com.prinolix.cpucooler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.prinolix.cpucooler.feature.HostProcesses;
import com.prinolix.cpucooler.service.CleanerService;
import com.prinolix.cpucooler.service.CoreService;
import com.prinolix.cpucooler.service.ReminderTest;
import com.prinolix.cpucooler.util2.StorageUtils;

import io.paperdb.Paper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The home-screen boost and clean shortcuts. */
public class ShortcutsTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void reset() {
        // Both stamps go, because a stamp left from another test inside the 30-second window would
        // make the shortcut skip its work.
        Paper.book().delete("KEY_LAST_TIME_CLEAN_FROM_SHORTCUT");
        Paper.book().delete("KEY_LAST_TIME_BOOST_FROM_SHORTCUT");
    }

    /** What Android does for the activity's bindService: creates CoreService and hands over its binder. */
    private void bindableCoreService() {
        // Registers the intent with the shadow application so that the activity's bindService
        // connects to the binder of a freshly created CoreService.
        Intent intent = new Intent(app, CoreService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, CoreService.class),
                Robolectric.buildService(CoreService.class).create().get().onBind(intent));
    }

    /**
     * Seeds pkg's cache through installWithCache and returns the Android/data/<pkg>/cache
     * directory on shadow external storage, where the tests later expect junk.bin.
     */
    private static File junk(String pkg, long bytes) throws IOException {
        ReminderTest.installWithCache(pkg, false, bytes);
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + pkg + "/cache");
    }

    private static void waitForResult(Activity activity) throws InterruptedException {
        View result = activity.findViewById(R.id.ll_clean_result_container);
        // Up to 100 rounds, each advancing the main looper 500 ms and sleeping 10 ms of real time
        // so background work can progress; the assertion below fails if the container never
        // appears.
        for (int i = 0; i < 100 && result.getVisibility() != View.VISIBLE; i++) {
            idleFor(500);
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, result.getVisibility());
    }

    @Test
    public void cleanShortcutFreesTheCacheFilesAndShowsTheBytes() throws Exception {
        // 5000 bytes from junk.bin plus the 3000-byte nested file make the 8000 expected in
        // cleanedMemory and in the cleared-memory text.
        File cache = junk("com.example.junky", 5000);
        new File(cache, "img").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "img/b.bin"))) {
            out.write(new byte[3000]);
        }
        ReminderTest.bindableCleaner();

        CleanShortcutActivity activity = Robolectric.buildActivity(CleanShortcutActivity.class,
                new Intent("com.prinolix.cleanshortcut")).setup().get();
        // The stamp is written once the clean has run, so its presence is what the test waits for.
        waitUntil(() -> Paper.book().exist("KEY_LAST_TIME_CLEAN_FROM_SHORTCUT"));
        long stamp = Paper.book().read("KEY_LAST_TIME_CLEAN_FROM_SHORTCUT");
        // The stamp is wall-clock millis from the current run, less than 10 s old.
        assertTrue(System.currentTimeMillis() - stamp < 10000);
        assertEquals(8000, activity.cleanedMemory);
        assertFalse(new File(cache, "junk.bin").exists());
        // The nested img/b.bin is removed along with the top-level file, so the clean goes into
        // subfolders.
        assertFalse(new File(cache, "img/b.bin").exists());

        waitForResult(activity);
        assertEquals(" " + StorageUtils.formatSize(8000) + " ", ((TextView) activity.findViewById(R.id.tv_memory_cleared)).getText().toString());
        // One app's cache was cleaned, so the process count reads "1 ".
        assertEquals("1 ", ((TextView) activity.findViewById(R.id.tv_processes_count)).getText().toString());
    }

    @Test
    public void cleanShortcutRecentlyUsedOnlyTellsTheDeviceIsClean() throws Exception {
        File cache = junk("com.example.junky", 5000);
        // 20 s ago is inside the 30-second window, so the launch should only tell the user the
        // device is clean.
        Paper.book().write("KEY_LAST_TIME_CLEAN_FROM_SHORTCUT", System.currentTimeMillis() - 20000);
        // The cleaner is made unbindable, so nothing can be cleaned through it; junk.bin still
        // existing confirms no clean ran.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, CleanerService.class));

        CleanShortcutActivity activity = Robolectric.buildActivity(CleanShortcutActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.your_device_is_cleaned), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(cache, "junk.bin").exists());
    }

    @Test
    public void cleanShortcutRunsAgainOnceThirtySecondsHavePassed() throws Exception {
        File cache = junk("com.example.junky", 5000);
        // 31 s ago is just past the window, so this launch cleans again.
        Paper.book().write("KEY_LAST_TIME_CLEAN_FROM_SHORTCUT", System.currentTimeMillis() - 31000);
        ReminderTest.bindableCleaner();

        CleanShortcutActivity activity = Robolectric.buildActivity(CleanShortcutActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        waitUntil(() -> !new File(cache, "junk.bin").exists());
        // 5000 matches the single file seeded by junk.
        waitUntil(() -> activity.cleanedMemory == 5000);
    }

    @Test
    @Config(shadows = HostProcesses.class)
    public void boostShortcutStopsTheRunningAppsShowsTheirCountAndFreedMemoryThenSkipsForThirtySeconds() throws Exception {
        HostProcesses.freshDevice();
        // With killFreesMemory set, each stop gives back that app's memory; 5 apps × 30 * 1024
        // give the 150L << 20 expected below, which treats each app's figure as 30 MiB.
        HostProcesses.killFreesMemory = true;
        List<String> running = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            running.add("com.example.app" + i);
            HostProcesses.install("com.example.app" + i, "App " + i);
            HostProcesses.runService("com.example.app" + i, 5000100 + i, 30 * 1024);
        }
        // This app's own service also runs, but it is absent from the killed list and from the 150
        // MiB total, so the boost leaves this app alone.
        HostProcesses.runService(app.getPackageName(), 5000110, 10 * 1024);
        bindableCoreService();
        BoostShortCutActivity activity = Robolectric.buildActivity(BoostShortCutActivity.class,
                new Intent("com.prinolix.boostshortcut")).setup().get();
        waitUntil(() -> Paper.book().exist("KEY_LAST_TIME_BOOST_FROM_SHORTCUT"));
        // The boost also saves KEY_SAVED_AVAILABLE_MEMORY alongside its timestamp.
        assertTrue(Paper.book().exist("KEY_SAVED_AVAILABLE_MEMORY"));
        waitForResult(activity);
        // Sorting makes the check independent of kill order; app1 to app5 were added to running in
        // sorted order.
        assertEquals(running, HostProcesses.killed.stream().sorted().collect(Collectors.toList()));
        assertEquals("5 ", ((TextView) activity.findViewById(R.id.tv_processes_count)).getText().toString());
        assertEquals(" " + StorageUtils.formatSize(150L << 20) + " ",
                ((TextView) activity.findViewById(R.id.tv_memory_cleared)).getText().toString());
        assertEquals(app.getString(R.string.proccess_boosted), activity.tvProcessCleanedSuffix.getText().toString());

        // A second launch right after the first falls inside the 30-second window, so it finishes
        // at once with the boosted toast.
        BoostShortCutActivity again = Robolectric.buildActivity(BoostShortCutActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(app.getString(R.string.your_device_is_boosted), ShadowToast.getTextOfLatestToast());
    }
}
