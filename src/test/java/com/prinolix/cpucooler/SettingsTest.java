/*
 * Drives SettingActivity's switch rows and checks that each row writes or removes its Paper key
 * and has its side effect. Those effects are notification 100 for the toolbar row, launcher
 * INSTALL_SHORTCUT broadcasts for boost and clean, stopping ScreenOnOffListenerService for the
 * lock screen, and opening DeviceInfoActivity. clearKeys runs before and after every test. It
 * deletes each key in KEYS and zeroes ClickThrottle's static timestamp through reflection, so
 * neither saved rows nor a previous tap carry over. tap idles 600 ms before each click so the
 * throttle lets it through; one test clicks after only 100 ms to show that a second, quicker tap
 * is dropped.
 */
package com.prinolix.cpucooler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;

import com.prinolix.cpucooler.service.lockscreen.ScreenOnOffListenerService;
import com.prinolix.cpucooler.util2.ClickThrottle;
import com.prinolix.cpucooler.widget.custom.ItemSetting;

import io.paperdb.Paper;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Each settings row writes its Paper key and has its effect. */
public class SettingsTest extends AppTestBase {
    /**
     * Lists every Paper key the rows write; clearKeys deletes each one so every row starts
     * unchecked.
     */
    private static final String[] KEYS = {"boost_shortcut", "clean_shortcut", "notice_toolbar", "notice_boost",
            "notice_junk", "lock_screen", "temp"};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void clearKeys() throws Exception {
        for (String key : KEYS) Paper.book().delete(key);
        freshClickThrottle();
    }

    /** The double-tap guard keeps its last tap for the process; each test starts as a fresh process. */
    static void freshClickThrottle() throws Exception {
        // Reflection by field name ties this to ClickThrottle's lastClickTime; if that field is
        // renamed, getDeclaredField throws and every test fails in setup.
        Field last = ClickThrottle.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The field is static, so the receiver is null; setting it to 0 puts the last tap far in
        // the past, and the first tap is accepted.
        last.setLong(null, 0);
    }

    private static void tap(SettingActivity activity, int id) {
        // 600 ms is enough for the throttle to accept the next click; the 100 ms gap in
        // savedKeysCheckTheRowsAndATapTurnsOneOff is not.
        idleFor(600); // past the double-tap throttle
        activity.findViewById(id).performClick();
    }

    @Test
    public void togglesWriteKeysAndTakeEffect() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        NotificationManager nm = app.getSystemService(NotificationManager.class);

        tap(activity, R.id.switch_button_notice_toolbar);
        assertTrue(Paper.book().exist("notice_toolbar"));
        // With the toolbar row on, notification id 100 is posted; the second tap cancels it, so
        // getNotification returns null.
        assertNotNull(shadowOf(nm).getNotification(100));
        tap(activity, R.id.switch_button_notice_toolbar);
        assertFalse(Paper.book().exist("notice_toolbar"));
        assertNull(shadowOf(nm).getNotification(100));

        tap(activity, R.id.switch_button_boost);
        Intent install = lastBroadcast("com.android.launcher.action.INSTALL_SHORTCUT");
        Intent inner = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // The inner intent carries the com.prinolix.boostshortcut action, which resolve maps
        // through the manifest to BoostShortCutActivity.
        assertEquals("com.prinolix.boostshortcut", inner.getAction());
        assertEquals(app.getString(R.string.boost_shortcut), install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertTrue(Paper.book().exist("boost_shortcut"));
        assertEquals(BoostShortCutActivity.class.getName(), resolve(inner));

        tap(activity, R.id.switch_button_clean);
        inner = lastBroadcast("com.android.launcher.action.INSTALL_SHORTCUT").getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(CleanShortcutActivity.class.getName(), resolve(inner));
        assertTrue(Paper.book().exist("clean_shortcut"));
        // switched off again: the keys go and no shortcut is added
        int sent = shadowOf(app).getBroadcastIntents().size();
        tap(activity, R.id.switch_button_boost);
        tap(activity, R.id.switch_button_clean);
        assertFalse(Paper.book().exist("boost_shortcut"));
        assertFalse(Paper.book().exist("clean_shortcut"));
        assertEquals(sent, shadowOf(app).getBroadcastIntents().size());

        tap(activity, R.id.switch_button_boost_notice);
        tap(activity, R.id.switch_button_junk_notice);
        assertTrue(Paper.book().exist("notice_boost"));
        assertTrue(Paper.book().exist("notice_junk"));

        tap(activity, R.id.switch_button_lock_screen);
        assertTrue(Paper.book().exist("lock_screen"));
        tap(activity, R.id.switch_button_lock_screen);
        assertFalse(Paper.book().exist("lock_screen"));
        // Turning the lock screen row off stops ScreenOnOffListenerService, and the shadow records
        // the stop intent with that component.
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(new ComponentName(app, ScreenOnOffListenerService.class), stopped.getComponent());

        // This switch is clicked right after a tap with no wait and still writes temp, so it does
        // not go through the tap throttle.
        activity.findViewById(R.id.sw_temp).performClick();
        assertTrue(Paper.book().exist("temp"));
    }

    @Test
    public void savedKeysCheckTheRowsAndATapTurnsOneOff() {
        Paper.book().write("notice_junk", "active");
        Paper.book().write("lock_screen", "active");
        Paper.book().write("temp", "active");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((ItemSetting) activity.findViewById(R.id.switch_button_junk_notice)).isChecked());
        assertTrue(((ItemSetting) activity.findViewById(R.id.switch_button_lock_screen)).isChecked());
        // No notice_boost key was written, so that row opens unchecked.
        assertFalse(((ItemSetting) activity.findViewById(R.id.switch_button_boost_notice)).isChecked());
        assertTrue(activity.scTemp.isChecked());
        // Opening the screen with temp saved keeps the key rather than resetting it.
        assertTrue(Paper.book().exist("temp"));

        // a tap on a checked row turns it off
        tap(activity, R.id.switch_button_junk_notice);
        assertFalse(Paper.book().exist("notice_junk"));
        // a second tap within the throttle is dropped
        idleFor(100);
        // This click comes only 100 ms after the previous tap, so it is dropped; had it gone
        // through, it would have written notice_junk again.
        activity.findViewById(R.id.switch_button_junk_notice).performClick();
        assertFalse(Paper.book().exist("notice_junk"));
    }

    @Test
    public void deviceInfoRowOpensDeviceInfo() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        tap(controller.get(), R.id.switch_button_device_info);
        assertEquals(DeviceInfoActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Scans from the newest broadcast back, so after boost and then clean it returns the clean
     * shortcut's INSTALL_SHORTCUT intent; an AssertionError names the action when none matches.
     */
    private Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) return sent.get(i);
        }
        throw new AssertionError("no broadcast " + action);
    }

    private String resolve(Intent intent) {
        // Resolves through the package manager with no flags and returns the class name of the
        // activity the manifest maps the intent to.
        return app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }
}
