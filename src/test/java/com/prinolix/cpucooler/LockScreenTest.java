/*
 * Robolectric tests for the lock-screen overlay and what starts it. Setup turns the "lock_screen"
 * Paper setting on, allows overlays, and posts a sticky battery broadcast at 12% while
 * discharging. Tests send screen and boot broadcasts and read which service was started after
 * idling the main looper. They then build LockScreenService by hand, because Robolectric does not
 * run started services. The overlay it adds to the shadow window manager is laid out, then its
 * shortcuts are clicked, its pager is swiped, or the missing-permission path is checked.
 */
package com.prinolix.cpucooler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.BatteryManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.prinolix.cpucooler.service.lockscreen.LockScreenService;
import com.prinolix.cpucooler.service.lockscreen.ScreenOnOffListenerService;
import com.prinolix.cpucooler.widget.custom.lockscreen.LockScreenView;

import io.paperdb.Paper;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The lock-screen overlay, from screen-on or boot to its shortcuts, and the boot receivers. */
public class LockScreenTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // The value "active" is what turns the feature on. Tests turn it off by deleting the key,
        // and teardown does the same.
        Paper.book().write("lock_screen", "active");
        ShadowSettings.setCanDrawOverlays(true);
        // The broadcast is sticky, so a receiver registered for battery changes gets it
        // immediately. Level 12 of scale 100 is expected to read "12%".
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 12);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        battery.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING);
        app.sendStickyBroadcast(battery);
    }

    @After
    public void lockScreenOff() {
        Paper.book().delete("lock_screen");
    }

    private Intent nextStartedService() {
        // Idling first delivers pending broadcasts, so the receivers have run before the
        // started-service queue is read. The result is null when nothing was started.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    private List<View> windows() {
        // The views added through WindowManager, as recorded by the shadow, in the order they were
        // added.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
    }

    /**
     * Depth-first search that checks the root itself first. It returns the first view of the
     * requested type, or null.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The host creates the started service; the window manager lays out what it added. */
    private View showOverlay(Intent start) {
        // The overlay is taken as the last window added. It is laid out at 720 by 1280, and the
        // looper is then idled so work posted during layout runs.
        Robolectric.buildService(LockScreenService.class, start).create().startCommand(0, 1);
        View overlay = windows().get(windows().size() - 1);
        overlay.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        overlay.layout(0, 0, 720, 1280);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return overlay;
    }

    @Test
    public void screenOnShowsTheOverlayWhoseShortcutsOpenTheFeatures() {
        // Creating the listener service registers the screen receiver, which the later destroy
        // step shows is tied to the service's lifetime.
        Robolectric.buildService(ScreenOnOffListenerService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Intent start = nextStartedService();
        assertEquals(new ComponentName(app, LockScreenService.class), start.getComponent());

        View overlay = showOverlay(start);
        LockScreenView lockScreen = find(overlay, LockScreenView.class);
        TextView percent = lockScreen.findViewById(R.id.tv_battery_percent);
        assertEquals("12%", percent.getText().toString());
        assertTrue(((TextView) lockScreen.findViewById(R.id.tv_title_charge_time)).getText().toString()
                .startsWith(app.getString(R.string.estimated)));
        ViewGroup ads = lockScreen.findViewById(R.id.fl_ads_container);
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertTrue(find(ads, AdView.class) != null);

        lockScreen.findViewById(R.id.item_clean).performClick();
        Intent feature = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanerActivity.class.getName(), feature.getComponent().getClassName());
        // The shortcut is started from a service context, so FLAG_ACTIVITY_NEW_TASK must be
        // present. The extra tells the feature screen where it was opened from.
        assertTrue(feature.getBooleanExtra("EXTRA_START_FROM_LOCK_SCREEN", false));
        assertTrue((feature.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Opening a feature also stops the lock-screen service.
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // The two arrays are parallel: the shortcut at index i must open the screen at index i.
        int[] items = {R.id.item_boost, R.id.item_cooler, R.id.item_battery};
        Class<?>[] screens = {PhoneBoostActivity.class, CpuCoolerActivity.class, BatterySaverActivity.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife re-enables clicks
            lockScreen.findViewById(items[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void swipingToTheEmptyPageRemovesTheOverlay() {
        // Started without the listener, straight from an explicit intent.
        View overlay = showOverlay(new Intent(app, LockScreenService.class));
        assertTrue(windows().contains(overlay));
        ViewPager pager = find(overlay, ViewPager.class);
        // The pager opens on page 1, and page 0 is the empty page. Moving there and letting 300 ms
        // pass removes the overlay window.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        idleFor(300);
        assertFalse(windows().contains(overlay));
    }

    @Test
    public void withoutOverlayPermissionTheServiceAsksForItAndShowsNothing() {
        ShadowSettings.setCanDrawOverlays(false);
        int before = windows().size();
        Robolectric.buildService(LockScreenService.class).create();
        // No window is added when overlays are not allowed. Only creation is needed for this path.
        assertEquals(before, windows().size());
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
        // The request targets this app's own entry on the overlay permission screen through a
        // "package:" URI.
        assertEquals("package:" + app.getPackageName(), asked.getDataString());
    }

    @Test
    public void screenOnDuringACallOrWithTheSettingOffShowsNothing() {
        ServiceController<ScreenOnOffListenerService> listener = Robolectric.buildService(ScreenOnOffListenerService.class).create();
        // A ringing call suppresses the overlay even with the setting on.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertNull(nextStartedService());

        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // Screen-off never starts the lock screen.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertNull(nextStartedService());

        Paper.book().delete("lock_screen");
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertNull(nextStartedService());

        // once the listener service is gone, screen-on no longer reaches the receiver
        Paper.book().write("lock_screen", "active");
        listener.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertNull(nextStartedService());
    }

    @Test
    public void bootStartsTheLockScreenOnlyWhenItIsOn() {
        // With the setting on, boot starts LockScreenService first.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = nextStartedService();
        assertEquals(new ComponentName(app, LockScreenService.class), started.getComponent());
        // CoreService is started at boot only below Android O
        assertNull(nextStartedService());

        Paper.book().delete("lock_screen");
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // With the setting off, boot starts no service at all.
        assertNull(nextStartedService());
    }
}
