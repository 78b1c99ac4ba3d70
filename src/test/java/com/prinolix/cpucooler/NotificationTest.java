/*
 * Robolectric tests for the toolbar notification, posted under id 100, and the torch that its
 * flashlight button reaches through NotificationService. Setup resets the static torch flag and
 * the click throttle, clears the "notice_toolbar" setting, and registers one back-facing camera
 * with ShadowCamera. Teardown turns the torch off if it was left on. Buttons are tapped by
 * inflating the notification's RemoteViews into a FrameLayout and clicking a child. Because the
 * torch switches asynchronously, tests wait on CoolerUtils.torchOn rather than checking it at
 * once.
 */
package com.prinolix.cpucooler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.FrameLayout;

import com.prinolix.cpucooler.service.NotificationService;
import com.prinolix.cpucooler.util2.CoolerUtils;

import io.paperdb.Paper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/** The toolbar notification, its buttons, and the torch behind its flashlight button. */
public class NotificationTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() throws Exception {
        // The flag is static, so it is reset to keep a value left over from another test from
        // satisfying a wait.
        CoolerUtils.torchOn = false;
        SettingsTest.freshClickThrottle();
        Paper.book().delete("notice_toolbar");
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera 0 is the only registered camera and faces back, giving the torch code a camera to
        // open.
        ShadowCamera.addCameraInfo(0, back);
    }

    @After
    public void torchOff() {
        if (CoolerUtils.torchOn) CoolerUtils.turnOffTorch();
        Paper.book().delete("notice_toolbar");
    }

    private Notification toolbarNotification() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(100);
    }

    /** Taps one button of the notification as the status bar would, and returns what it started. */
    private Intent tap(Notification notification, int id) {
        // Applying the RemoteViews gives a real view tree whose click fires the button's pending
        // intent. An activity start is preferred, with a service start as the fallback, and the
        // result is null if neither happened.
        View view = notification.contentView.apply(app, new FrameLayout(app));
        view.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        return started != null ? started : shadowOf(app).getNextStartedService();
    }

    private static void runService(Intent intent) {
        Service service = Robolectric.buildService(NotificationService.class, intent).create().get();
        // onStartCommand is called directly on the created service, so its return value can be
        // checked as START_STICKY.
        assertEquals(Service.START_STICKY, service.onStartCommand(intent, 0, 1));
    }

    @Test
    public void splashPostsTheToolbarNotificationWhoseButtonsOpenEachFeature() throws Exception {
        Paper.book().write("notice_toolbar", "active");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Notification notification = toolbarNotification();
        assertNotNull(notification);
        // FLAG_NO_CLEAR keeps the notification from being swiped away by clearing all.
        assertTrue((notification.flags & Notification.FLAG_NO_CLEAR) != 0);
        // The pending intent may hold several intents, and the last one saved is the screen that
        // ends up on top: MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntents()[shadowOf(notification.contentIntent).getSavedIntents().length - 1]
                        .getComponent().getClassName());

        // Drains every queued service start, so tap's fallback can only return a start caused by
        // the tap itself.
        while (shadowOf(app).getNextStartedService() != null) {
            // Splash's own start of the service
        }
        int[] ids = {R.id.item_home, R.id.item_boost, R.id.item_clean, R.id.item_cooler, R.id.item_battery};
        Class<?>[] screens = {MainActivity.class, PhoneBoostActivity.class, CleanerActivity.class,
                CpuCoolerActivity.class, BatterySaverActivity.class};
        for (int i = 0; i < ids.length; i++) {
            Intent started = tap(notification, ids[i]);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }

        Intent flash = tap(notification, R.id.item_flashlight);
        assertEquals(NotificationService.class.getName(), flash.getComponent().getClassName());
        assertEquals("com.prinolix.flash.action", flash.getAction());
        idleFor(600); // the device has been up longer than the torch's double-tap window
        runService(flash);
        waitUntil(() -> CoolerUtils.torchOn);
        // Reopening camera 0 through the shadow reads back the parameters that the torch code set.
        Camera.Parameters parameters = Camera.open(0).getParameters();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, parameters.getFlashMode());
    }

    @Test
    public void flashlightTogglesOffAndIgnoresADoubleTap() throws Exception {
        Intent flash = new Intent(app, NotificationService.class).setAction("com.prinolix.flash.action");
        idleFor(600);
        runService(flash);
        idleFor(100);
        // Only 100 ms after the first start, this run is treated as a double tap and dropped.
        runService(flash); // a double tap is dropped
        waitUntil(() -> CoolerUtils.torchOn);
        Thread.sleep(600); // the torch switches 300 ms after the tap
        // Still on after the delayed switch, which proves the dropped tap did not toggle the torch
        // back off.
        assertTrue(CoolerUtils.torchOn);
        idleFor(600);
        // After another 600 ms the next tap counts, and it turns the torch off.
        runService(flash);
        waitUntil(() -> !CoolerUtils.torchOn);
    }

    @Test
    public void withoutACameraTheTorchStaysOff() throws Exception {
        // Removes the back camera registered in setup, leaving no camera to open.
        ShadowCamera.clearCameraInfo();
        idleFor(600);
        runService(new Intent(app, NotificationService.class).setAction("com.prinolix.flash.action"));
        Thread.sleep(600); // the torch switches 300 ms after the tap
        assertFalse(CoolerUtils.torchOn);
    }

    /** A camera without a flash: it refuses the torch mode, as such devices do. */
    @Implements(Camera.class)
    public static class CameraWithoutFlash extends ShadowCamera {
        /**
         * Every parameter change throws, so switching to torch mode always fails on this shadow.
         */
        @Implementation
        @Override
        protected void setParameters(Camera.Parameters parameters) {
            throw new RuntimeException("setParameters failed");
        }
    }

    @Test
    @Config(shadows = CameraWithoutFlash.class)
    public void aCameraThatCannotLightTheTorchIsReleased() throws Exception {
        // Cleared first, so a non-null value can only come from this test's run opening a camera.
        ReflectionHelpers.setStaticField(CoolerUtils.class, "camera", null);
        idleFor(600);
        runService(new Intent(app, NotificationService.class).setAction("com.prinolix.flash.action"));
        waitUntil(() -> ReflectionHelpers.getStaticField(CoolerUtils.class, "camera") != null);
        Camera camera = ReflectionHelpers.getStaticField(CoolerUtils.class, "camera");
        // After the failed parameter change, the opened camera is released and the torch flag
        // stays false.
        waitUntil(() -> shadowOf(camera).isReleased());
        assertFalse(CoolerUtils.torchOn);
    }
}
