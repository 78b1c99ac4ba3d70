/*
 * Checks the phone boost flow against the simulated host processes: the core service's
 * clean-and-exit command, the boost screen's list, its selection and freed-size arithmetic, the
 * thirty-second just-boosted window, an empty selection and the back button. openWithRunningApps
 * installs three apps, runs their services with set private memory, ignores Music, binds
 * CoreService and waits until the Maps and Chat rows appear. Memory is given in kilobytes per pid;
 * the screen works in bytes, so 40 * 1024 KB becomes 40L << 20.
 */
package com.prinolix.cpucooler.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.prinolix.cpucooler.MainActivity;
import com.prinolix.cpucooler.PhoneBoostActivity;
import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.fragment.FragmentCleanSusscess;
import com.prinolix.cpucooler.model.AppInfo;
import com.prinolix.cpucooler.service.CoreService;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PhoneBoostTest extends FeatureTestBase {

    private Activity openWithRunningApps() throws InterruptedException {
        HostProcesses.install("com.example.maps", "Maps");
        HostProcesses.install("com.example.chat", "Chat");
        HostProcesses.install("com.example.music", "Music");
        HostProcesses.runService("com.example.maps", 5000001, 40 * 1024);
        HostProcesses.runService("com.example.chat", 5000002, 20 * 1024);
        // A second Chat service in the same pid 5000002 overwrites that pid's 20 MB rather than
        // adding to it, and it must not add a second row.
        HostProcesses.runService("com.example.chat", 5000002, 20 * 1024);
        HostProcesses.runService("com.example.music", 5000003, 10 * 1024);
        // This app's own process, with 30 MB, must be left out of the list and of the total.
        HostProcesses.runService(app.getPackageName(), 5000004, 30 * 1024);
        AppInfo music = new AppInfo();
        music.setPackageName("com.example.music");
        music.setAppName("Music");
        List<AppInfo> ignored = new ArrayList<>();
        ignored.add(music);
        Paper.book().write("list_ignore", ignored);
        bindable(CoreService.class);
        Activity activity = open(PhoneBoostActivity.class);
        await(() -> row(activity, "Maps") != null && row(activity, "Chat") != null);
        return activity;
    }

    @Test
    public void cleanAndExitStopsTheRunningAppsThenTheService() throws Exception {
        HostProcesses.install("com.example.maps", "Maps");
        HostProcesses.runService("com.example.maps", 5000001, 40 * 1024);
        // The service is built with this action and started directly, without any screen, so the
        // command alone drives the kill.
        Intent intent = new Intent("com.example.cpucooler.service.CLEAN_AND_EXIT");
        CoreService service = Robolectric.buildService(CoreService.class, intent).create().startCommand(0, 1).get();
        await(() -> HostProcesses.killed.contains("com.example.maps"));
        // The main looper's clock is moved 5 s before checking that the service stopped itself.
        idleFor(5000);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void boostKillsTheSelectedAppsAndShowsTheFreedSize() throws Exception {
        Activity activity = openWithRunningApps();
        // Ignored apps, this app's own process and a second service of one app add no rows.
        assertEquals(2, rows(activity));
        assertEquals("2 apps found", text(activity, R.id.tv_xx_app_found));
        // The total is Maps 40 MB plus Chat 20 MB; Music's 10 MB and this app's 30 MB are not
        // counted.
        assertEquals(60L << 20, (long) Paper.book().read("ram_cleaner"));

        row(activity, "Chat").findViewById(R.id.item_container).performClick();
        // Deselecting Chat takes its 20 MB off, leaving 40 MB, shown as "40.0" with an MB suffix.
        assertEquals(40L << 20, (long) Paper.book().read("ram_cleaner"));
        assertEquals("40.0", text(activity, R.id.textCounter));
        assertEquals("MB", text(activity, R.id.sufix));

        activity.findViewById(R.id.clear_button).performClick();
        awaitScreen(activity, FragmentCleanSusscess.class);
        assertEquals(List.of("com.example.maps"), HostProcesses.killed);
        View success = shown(activity).getView();
        assertEquals(View.VISIBLE, success.findViewById(R.id.rl_clean_result_container).getVisibility());
        // The success screen's counter changes over time, so the test waits until it reads the
        // freed 40 MB.
        await(() -> text(success, R.id.textCounter).startsWith("40"));
        assertEquals("MB", text(success, R.id.sufix));
    }

    @Test
    public void withinThirtySecondsOfABoostTheJustBoostedScreenShowsAndNothingIsKilled() throws Exception {
        // A boost 5 s ago falls inside the thirty-second window, so the screen shows the
        // just-boosted success screen without scanning, stores 0 freed and kills nothing.
        Paper.book().write("KEY_LAST_TIME_BOOSTING_FROM_PHONE_BOOST", System.currentTimeMillis() - 5000);
        HostProcesses.install("com.example.maps", "Maps");
        HostProcesses.runService("com.example.maps", 5000001, 40 * 1024);
        bindable(CoreService.class);
        Activity activity = open(PhoneBoostActivity.class);

        awaitScreen(activity, FragmentCleanSusscess.class);
        assertEquals(0L, (long) Paper.book().read("ram_cleaner"));
        View success = shown(activity).getView();
        assertEquals(View.INVISIBLE, success.findViewById(R.id.rl_clean_result_container).getVisibility());
        assertEquals(View.VISIBLE, success.findViewById(R.id.tv_device_has_just_clean).getVisibility());
        assertTrue(HostProcesses.killed.isEmpty());
    }

    @Test
    public void aBoostOlderThanThirtySecondsScansAgain() throws Exception {
        // 31 s is just past the thirty-second window, so the screen scans and lists the apps
        // again.
        Paper.book().write("KEY_LAST_TIME_BOOSTING_FROM_PHONE_BOOST", System.currentTimeMillis() - 31000);
        Activity activity = openWithRunningApps();
        assertEquals(2, rows(activity));
        assertFalse(shown(activity) instanceof FragmentCleanSusscess);
    }

    @Test
    public void boostWithNothingSelectedKillsNothing() throws Exception {
        Activity activity = openWithRunningApps();
        // Every row starts selected, so select-all unselects them all and the stored total drops
        // to 0.
        activity.findViewById(R.id.ll_select_all_container).performClick();
        assertEquals(0L, (long) Paper.book().read("ram_cleaner"));
        activity.findViewById(R.id.clear_button).performClick();
        idleFor(3000);
        assertTrue(HostProcesses.killed.isEmpty());
        // With nothing selected, the success screen never replaces the list: its result container
        // is absent and the clear button is still there.
        assertNull(activity.findViewById(R.id.rl_clean_result_container));
        assertNotNull(activity.findViewById(R.id.clear_button));
    }

    @Test
    public void backLeavesForTheHomeScreenPastTheBackAd() throws Exception {
        Activity activity = openWithRunningApps();
        // Back finishes the boost screen, and the next activity started is the home screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
