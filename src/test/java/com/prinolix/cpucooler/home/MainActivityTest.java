/*
 * Starts MainActivity on the device HomeTestBase fakes and checks several things: the dashboard
 * figures, the temperature thread's lifetime, the unit label, each tile's target screen, the tap
 * throttle and the toolbar menu. Every tap goes through tap, so the click listener runs and then
 * whatever the main looper has due. Tests that tap more than once first idle 600 ms, which puts
 * each tap past the 500 ms throttle. The temperature text is written off the main thread, so its
 * checks poll with waitUntil rather than read it once.
 */
package com.prinolix.cpucooler.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.prinolix.cpucooler.BatterySaverActivity;
import com.prinolix.cpucooler.CleanerActivity;
import com.prinolix.cpucooler.CpuCoolerActivity;
import com.prinolix.cpucooler.HelpActivity;
import com.prinolix.cpucooler.MainActivity;
import com.prinolix.cpucooler.PhoneBoostActivity;
import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.SettingActivity;
import com.prinolix.cpucooler.util2.CpuUsage;
import com.prinolix.cpucooler.util2.StorageUtils;
import com.prinolix.cpucooler.widget.circleprogress.ArcProgress;

import io.paperdb.Paper;

import java.time.Duration;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSystemClock;

/** The home dashboard, its tiles, and the toolbar pop-up menu. */
public class MainActivityTest extends HomeTestBase {

    @Test
    public void dashboard_showsTemperatureFromBatteryAndRamStorageFigures() throws Exception {
        MainActivity main = startMain();
        TextView temp = main.findViewById(R.id.txt_temp_show);
        // The wait ends once the label no longer reads "0.0", so the assertion below sees a
        // finished reading.
        waitUntil(() -> !"0.0".equals(temp.getText().toString()));
        // 35 °C from the battery + 0.75 of RAM in use × 25, less 12
        assertEquals("41.8", temp.getText().toString());
        assertEquals("oC", ((TextView) main.findViewById(R.id.temp_degree_show)).getText().toString());

        // 4 GB total with 1 GB free leaves 3 GB in use, and the label reads used/total in
        // StorageUtils' format.
        assertEquals(StorageUtils.formatSize(3 * GB) + "/" + StorageUtils.formatSize(4 * GB),
                ((TextView) main.findViewById(R.id.txt_ram_memory)).getText().toString());
        // The data partition has 1,000,000 blocks with 250,000 available. At 4096 bytes a block
        // that is 3,072,000,000 B used of 4,096,000,000 B.
        assertEquals(StorageUtils.formatSize(750000L * 4096) + "/" + StorageUtils.formatSize(1000000L * 4096),
                ((TextView) main.findViewById(R.id.txt_storage_memory)).getText().toString());
        assertEquals(Runtime.getRuntime().availableProcessors() + " Cores",
                ((TextView) main.findViewById(R.id.txt_cpu_cores)).getText().toString());
        ArcProgress ram = main.findViewById(R.id.arc_ram);
        ArcProgress storage = main.findViewById(R.id.arc_storage);
        // Both arcs climb toward 75: 3 of 4 GB of RAM and 750,000 of 1,000,000 blocks of storage
        // are in use.
        waitUntil(() -> ram.getProgress() >= 75 && storage.getProgress() >= 75);
        // After reaching 75 the arcs get extra real time and a looper pass, so an arc that kept
        // climbing past its target fails the checks below.
        Thread.sleep(200);
        idleFor(0);
        assertEquals("the RAM arc stops at the used share", 75, ram.getProgress());
        assertEquals("the storage arc stops at the used share", 75, storage.getProgress());

        // With 2 GB free, the used figure becomes 2 GB. That only shows if the resume recomputes
        // it.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 2 * GB;
        memory.totalMem = 4 * GB;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        pauseAndResume(main);
        assertEquals("recomputed on resume", StorageUtils.formatSize(2 * GB) + "/" + StorageUtils.formatSize(4 * GB),
                ((TextView) main.findViewById(R.id.txt_ram_memory)).getText().toString());
        // the CPU figure each resume samples
        float cpu = CpuUsage.computeUsagePercent(CpuUsage.getCpuUsage());
        pauseAndResume(main);
        // The second resume comes with no clock advance, so the sample taken on the first resume
        // is reused and the percentage is identical.
        assertEquals("a CPU figure within a second is kept", cpu, CpuUsage.computeUsagePercent(CpuUsage.getCpuUsage()), 0f);
        // Real time passes between the two samples, and a second of fake clock, so the cached
        // figure no longer applies to the next read.
        Thread.sleep(50);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertNotEquals("a second later it covers the new interval", cpu, CpuUsage.computeUsagePercent(CpuUsage.getCpuUsage()), 0f);
    }

    @Test
    public void temperatureMonitor_endsWhenTheScreenCloses() throws Exception {
        // Threads already alive from earlier tests are recorded first, so the difference holds
        // only the one this MainActivity starts.
        Set<Thread> before = monitorThreads();
        MainActivity main = startMain();
        Set<Thread> started = monitorThreads();
        started.removeAll(before);
        assertEquals(1, started.size());
        // close runs pause, stop and destroy on this activity's controller. The monitor then has
        // up to two seconds to end.
        close(main);
        Thread monitor = started.iterator().next();
        monitor.join(2000);
        assertFalse(monitor.isAlive());
    }

    @Test
    public void unitLabel_followsTheSettingOnComingBack() throws Exception {
        // A "temp" entry of "active" selects Fahrenheit, so the label starts as oF.
        Paper.book().write("temp", "active");
        MainActivity main = startMain();
        TextView unit = main.findViewById(R.id.temp_degree_show);
        waitUntil(() -> "oF".equals(unit.getText().toString()));
        // Fahrenheit switched off in Settings
        Paper.book().delete("temp");
        // The new unit shows only after pauseAndResume, which proves the label is reread on
        // resume.
        pauseAndResume(main);
        waitUntil(() -> "oC".equals(unit.getText().toString()));
    }

    @Test
    public void tiles_startTheFeatureScreensFromHome_andSettings() {
        MainActivity main = startMain();
        // tiles and screens are parallel arrays: the tile at index i must start the screen at
        // index i. Two tiles lead to CpuCoolerActivity.
        int[] tiles = {R.id.img_cpu, R.id.txt_cooler_now, R.id.img_phone_boost, R.id.img_clean, R.id.img_battery_saver};
        Class<?>[] screens = {CpuCoolerActivity.class, CpuCoolerActivity.class, PhoneBoostActivity.class,
                CleanerActivity.class, BatterySaverActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            // 600 ms of idle before each tap puts the previous tap past the 500 ms throttle.
            idleFor(600);
            tap(main.findViewById(tiles[i]));
            Intent started = nextStarted();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // The default of false makes a missing EXTRA_START_FROM_MAIN_ACTIVITY fail.
            assertTrue(started.getBooleanExtra("EXTRA_START_FROM_MAIN_ACTIVITY", false));
        }
        idleFor(600);
        // The img_app_locker tile leads to SettingActivity, and its intent is not checked for the
        // flag.
        tap(main.findViewById(R.id.img_app_locker));
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void clickThrottle_dropsASecondTapWithin500ms() {
        MainActivity main = startMain();
        tap(main.findViewById(R.id.img_phone_boost));
        // 100 ms after the first tap is inside the throttle window, so the second tap must start
        // nothing.
        idleFor(100);
        tap(main.findViewById(R.id.img_clean));
        assertEquals(PhoneBoostActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull("double tap dropped", nextStarted());
        // 100 + 500 = 600 ms since the first tap, past the window, so this tap goes through.
        idleFor(500);
        tap(main.findViewById(R.id.img_clean));
        assertEquals(CleanerActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void toolbarMenu_unitToggleShareRateReportBugHelp() throws Exception {
        MainActivity main = startMain();
        TextView unit = main.findViewById(R.id.temp_degree_show);
        TextView temp = main.findViewById(R.id.txt_temp_show);
        waitUntil(() -> "41.8".equals(temp.getText().toString()));

        // In Celsius the unit item reads "Fahrenheit Unit". Choosing it writes "active" under
        // "temp" and relabels at once.
        choose(main, R.id.action_temprature_unit_settings, "Fahrenheit Unit");
        assertEquals("active", Paper.book().read("temp"));
        assertEquals("oF", unit.getText().toString());
        // the loop converts: 53.75 °C -> 128.8 °F, less 12 twice
        waitUntil(() -> "104.8".equals(temp.getText().toString()));
        choose(main, R.id.action_temprature_unit_settings, "Celsius Unit");
        // Switching back to Celsius deletes the key rather than storing another value.
        assertFalse(Paper.book().exist("temp"));
        assertEquals("oC", unit.getText().toString());

        choose(main, R.id.action_share_app, null);
        // The share item starts a chooser; offered unwraps the send intent inside it.
        Intent share = offered(nextStarted());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.prinolix.cpucooler"));

        choose(main, R.id.action_rate_app, null);
        // The rate item shows a dialog rather than starting a screen, and the rating bar marks it
        // as the star dialog.
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertTrue(rate.findViewById(R.id.ratingBar) != null);
        rate.dismiss();

        choose(main, R.id.action_report_bug, null);
        // Bug reports go through a chooser around an ACTION_SENDTO intent with a mailto address.
        Intent mail = offered(nextStarted());
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("feedback@developer.example", mail.getData().getSchemeSpecificPart());

        choose(main, R.id.action_help, null);
        assertEquals(HelpActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Opens the toolbar menu as the user does and picks an item (checking its title when given). */
    private static void choose(MainActivity main, int item, String title) {
        // 600 ms of idle clears any earlier tap's throttle. The toolbar tap then builds the popup,
        // which Robolectric keeps as the latest one.
        idleFor(600);
        tap(main.findViewById(R.id.toolbar_menu));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        if (title != null) {
            assertEquals(title, menu.findItem(item).getTitle().toString());
        }
        // The item is delivered through the listener the activity set on the popup, the same path
        // a user's pick takes. Idling afterwards runs anything it posted.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.findItem(item));
        idleFor(0);
    }
}
