/*
 * Checks the junk cleaner against real files that it writes to the Robolectric external storage
 * and the app's cache directory. junk() writes caches for two ordinary apps, a system app, an
 * ignored app and this app, and then stores the ignore list in Paper. Three tests drive
 * CleanerActivity through the bound CleanerService: a normal clean, a clean with every listed app
 * ignored, and the just-cleaned shortcut. The fourth binds the service directly and checks its
 * scan order, the split into system caches and the bytes each clean reports. freshProcess in the
 * base class must have reset Paper and the last clean time first.
 */
package com.prinolix.cpucooler.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.IBinder;
import android.view.View;
import android.widget.RadioButton;

import com.prinolix.cpucooler.CleanerActivity;
import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.fragment.FragmentCleanSusscess;
import com.prinolix.cpucooler.model.AppInfo;
import com.prinolix.cpucooler.model.CacheListItem;
import com.prinolix.cpucooler.service.CleanerService;
import com.prinolix.cpucooler.service.junk.JunkHelper;

import io.paperdb.Paper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class JunkCleanerTest extends FeatureTestBase {
    private File maps, chat, gallery, music, own;

    /**
     * Creates any missing parent directories and fills the file with the given number of zero
     * bytes, so its length is exactly what the scan should count.
     */
    private static File write(File dir, String name, int bytes) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /**
     * Builds the path of a package's cache under external storage, Android/data/<pkg>/cache, which
     * is where the cleaner looks for each app's cache.
     */
    private static File cacheOf(String pkg) {
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + pkg + "/cache");
    }

    /** Maps 3000 and Chat 2000 bytes, a system app 1000, an ignored app 700, this app's own cache 500. */
    private void junk() throws Exception {
        HostProcesses.install("com.example.maps", "Maps");
        HostProcesses.install("com.example.chat", "Chat");
        HostProcesses.install("com.example.music", "Music");
        // FLAG_SYSTEM marks Gallery as a system app, so its 1000 bytes go to the System Junk row
        // and into the service's systemCaches, not the app list.
        HostProcesses.install("com.android.gallery", "Gallery", ApplicationInfo.FLAG_SYSTEM);
        maps = write(cacheOf("com.example.maps"), "tiles.bin", 3000);
        chat = write(new File(cacheOf("com.example.chat"), "img"), "a.jpg", 2000);
        gallery = write(cacheOf("com.android.gallery"), "thumbs", 1000);
        music = write(cacheOf("com.example.music"), "art", 700);
        // This app's own cache sits under app.getCacheDir(), not external storage, so the screen's
        // list does not show it.
        own = write(app.getCacheDir(), "old.tmp", 500);
        AppInfo ignored = new AppInfo();
        ignored.setPackageName("com.example.music");
        ignored.setAppName("Music");
        List<AppInfo> list = new ArrayList<>();
        list.add(ignored);
        // This replaces the empty ignore list that freshProcess wrote, so Music is left out of the
        // scan.
        Paper.book().write("list_ignore", list);
    }

    /**
     * Expects the row to be laid out; on a missing row, row() returns null and the cast line
     * throws.
     */
    private static boolean checked(Activity activity, String label) {
        return ((RadioButton) row(activity, label).findViewById(R.id.choice_radio)).isChecked();
    }

    @Test
    public void cleanDeletesTheJunkAndShowsTheSuccessScreen() throws Exception {
        junk();
        bindable(CleanerService.class);
        Activity activity = open(CleanerActivity.class);
        // The System Junk row comes last, so once it is laid out the scan has filled the list.
        await(() -> row(activity, "System Junk") != null);

        // App Junk summary, the two listed apps (ignored and own package left out), System Junk.
        assertEquals(4, rows(activity));
        assertNotNull(row(activity, "Maps"));
        assertNotNull(row(activity, "Chat"));
        // The count covers only the two listed apps, Maps and Chat.
        assertEquals("2 junk items found", text(activity, R.id.tv_xx_app_found));

        // The first click on the summary row unchecks every app row but leaves System Junk
        // checked; the second click checks the apps again. idleFor lets the list rebind between
        // clicks.
        row(activity, "App Junk").findViewById(R.id.item_container).performClick();
        idleFor(100);
        assertFalse(checked(activity, "Maps"));
        assertFalse(checked(activity, "Chat"));
        assertTrue(checked(activity, "System Junk"));
        row(activity, "App Junk").findViewById(R.id.item_container).performClick();
        idleFor(100);
        assertTrue(checked(activity, "Maps"));

        activity.findViewById(R.id.clear_button).performClick();
        awaitScreen(activity, FragmentCleanSusscess.class);
        // The clean time is written only once cleaning finishes, so waiting for it also waits for
        // the deletions checked below.
        await(() -> JunkHelper.getLastCleanTime() > 0);
        // 6000 is 3000 for Maps, 2000 for Chat and 1000 for Gallery; Music (ignored) and this
        // app's own cache are not counted.
        assertEquals(6000L, (long) Paper.book().read("ram_cleaner"));
        assertFalse(maps.exists());
        assertFalse(chat.exists());
        assertFalse(gallery.exists());
        View success = shown(activity).getView();
        assertEquals(app.getString(R.string.title_activity_junk_cleaner), text(success, R.id.tv_name_activity));
        assertEquals(View.VISIBLE, success.findViewById(R.id.rl_clean_result_container).getVisibility());
    }

    @Test
    public void withEveryListedAppIgnoredTheSystemJunkAloneIsCleaned() throws Exception {
        junk();
        bindable(CleanerService.class);
        ActivityController<CleanerActivity> controller = start(CleanerActivity.class);
        Activity activity = controller.get();
        await(() -> row(activity, "System Junk") != null);
        // The user ignores both listed apps in the ignore list and comes back.
        activity.findViewById(R.id.img_toolbar_ignore).performClick();
        List<AppInfo> ignored = Paper.book().read("list_ignore");
        for (String name : new String[]{"Maps", "Chat"}) {
            AppInfo info = new AppInfo();
            info.setPackageName("com.example." + name.toLowerCase());
            info.setAppName(name);
            ignored.add(info);
        }
        Paper.book().write("list_ignore", ignored);
        // Pausing and resuming makes the screen read the ignore list again, and it drops Maps and
        // Chat.
        controller.pause().resume();
        // With both listed apps ignored, the adapter reports no rows at all, yet the clean button
        // area stays visible.
        assertEquals(0, rows(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_lin).getVisibility());

        activity.findViewById(R.id.clear_button).performClick();
        awaitScreen(activity, FragmentCleanSusscess.class);
        // Gallery's system cache is still deleted, while the ignored Maps cache stays on disk.
        await(() -> !gallery.exists());
        assertTrue(maps.exists());
    }

    @Test
    public void withinThirtySecondsOfACleanTheJustCleanedScreenShows() throws Exception {
        junk();
        // A clean 5 s ago falls inside the thirty-second window, so the screen skips the scan and
        // shows the success screen in its just-cleaned form.
        JunkHelper.setLastCleanTime(System.currentTimeMillis() - 5000);
        bindable(CleanerService.class);
        Activity activity = open(CleanerActivity.class);

        awaitScreen(activity, FragmentCleanSusscess.class);
        View success = shown(activity).getView();
        assertEquals(View.INVISIBLE, success.findViewById(R.id.rl_clean_result_container).getVisibility());
        assertEquals(View.VISIBLE, success.findViewById(R.id.tv_device_has_just_clean).getVisibility());
        // No clean ran, so Maps' cache is still on disk.
        assertTrue(maps.exists());
    }

    @Test
    public void theServiceReportsTheBytesItReallyFreed() throws Exception {
        junk();
        bindable(CleanerService.class);
        AtomicReference<CleanerService> bound = new AtomicReference<>();
        // bindable registered the service's binder for this intent, so bindService hands it to the
        // connection below.
        app.bindService(new Intent(app, CleanerService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                bound.set(((CleanerService.CleanerBinder) binder).getService());
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        await(() -> bound.get() != null);
        AtomicReference<List<CacheListItem>> scanned = new AtomicReference<>();
        // -1 marks "not reported yet", because 0 is a valid freed size, as the second clean below
        // shows.
        AtomicLong freed = new AtomicLong(-1);
        CleanerService service = bound.get();
        // The listener keeps its results in atomics because the await loop reads them while the
        // service may report from its own threads.
        service.setListener(new CleanerService.CleanListener() {
            @Override
            public void onCleanProgress(Context context, int current, int max) {
            }

            @Override
            public void onScanCompleted(Context context, List<CacheListItem> apps) {
                scanned.set(apps);
            }

            @Override
            public void onCleanStarted(Context context) {
            }

            @Override
            public void onCleanCompleted(Context context, long cacheSize) {
                freed.set(cacheSize);
            }
        });
        service.startScan();
        await(() -> scanned.get() != null);
        // Largest first; system apps are kept apart.
        assertEquals("com.example.maps", scanned.get().get(0).getPackageName());
        assertEquals(2000L, scanned.get().get(1).getCacheSize());
        // Gallery is the only system app, so it alone is in systemCaches.
        assertEquals(1, service.systemCaches.size());

        service.cleanCache();
        await(() -> freed.get() >= 0);
        // The ignored app's cache, and this app's own that the screen hides, are left alone.
        assertEquals(3000 + 2000 + 1000, freed.get());
        assertFalse(chat.exists());
        assertTrue(music.exists());
        assertTrue(own.exists());
        // A second clean finds nothing left to free.
        freed.set(-1);
        service.cleanCache();
        await(() -> freed.get() >= 0);
        assertEquals(0, freed.get());
    }
}
