package com.prinolix.cpucooler.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.view.View;

import com.prinolix.cpucooler.AppTestBase;
import com.prinolix.cpucooler.MainActivity;
import com.prinolix.cpucooler.api.client.RetrofitProvider;
import com.prinolix.cpucooler.model.mvpmodel.MoreAppHelper;
import com.prinolix.cpucooler.util2.ClickThrottle;
import com.prinolix.cpucooler.util2.CpuUsage;
import com.prinolix.cpucooler.util2.DeviceUtils;

import io.paperdb.Paper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * What the home-screen tests share: a fresh process (empty Paper book, the app's static caches as a new process has
 * them), a device (battery sticky broadcast 35.0 °C at 50 %, 1 GB of 4 GB RAM free, data partition 4096000000 B with
 * 1024000000 B free), the replacement server, and MainActivity instances that are torn down after the test.
 */
public abstract class HomeTestBase extends AppTestBase {
    static final long GB = 1L << 30;
    protected Application app;
    protected String server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void freshProcessAndDevice() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Paper.book().destroy();
        Paper.book().write("list_ignore", new ArrayList<>());
        setStatic(ClickThrottle.class, "lastClickTime", 0L);
        // The device has been up a while (the fake clock starts near 0, which a first tap would take for a double tap).
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        setStatic(DeviceUtils.class, "lastTempTime", 0L);
        setStatic(DeviceUtils.class, "lastMemoryTime", 0L);
        setStatic(CpuUsage.class, "lastSample", null);
        MoreAppHelper.sLinkToMoreApps = null;
        setStatic(MoreAppHelper.class, "sLinkToAppManager", null);
        setStatic(MoreAppHelper.class, "sLinkToAppLocker", null);
        server = replacementServer();
        // Another test class may have pointed the JVM-wide property at a server it has stopped since.
        System.setProperty(RetrofitProvider.BASE_URL_PROPERTY, server);

        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_TEMPERATURE, 350);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 50);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        app.sendStickyBroadcast(battery);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = GB;
        memory.totalMem = 4 * GB;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 250000, 250000);
    }

    protected MainActivity startMain(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** The user leaves the home screen for a moment and comes back. */
    protected void pauseAndResume(MainActivity main) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == main) {
                controller.pause().resume();
                idleFor(0);
            }
        }
    }

    protected MainActivity startMain() {
        return startMain(new Intent(app, MainActivity.class));
    }

    /** A user's tap: the view's click listener, then what the main looper has due now. */
    protected static void tap(View view) {
        view.performClick();
        idleFor(0);
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The intent a chooser offers. */
    protected static Intent offered(Intent chooser) {
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The user closes the home screen. */
    protected void close(MainActivity main) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == main) controller.pause().stop().destroy();
        }
    }

    /** The temperature threads MainActivity instances run. */
    protected static Set<Thread> monitorThreads() {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith(MainActivity.class.getName() + "$")) {
                threads.add(thread);
            }
        }
        return threads;
    }

    @After
    public void stopMainActivities() {
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the test
            }
        }
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
