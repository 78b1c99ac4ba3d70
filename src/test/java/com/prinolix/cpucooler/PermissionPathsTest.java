/*
 * Tests the storage permission flow of LargeFilesActivity and the phone-state permission flow of
 * DeviceInfoActivity under Robolectric. Each test builds the activity with setup, which makes the
 * request; assertRequested checks the request code and the single permission asked for. answer
 * then grants the permission in the shadow application when required, pauses, delivers
 * onRequestPermissionsResult, resumes and idles. In the grant tests the screen fills in. In the
 * denial tests the activity finishes, and whether app settings open depends on the rationale flag
 * set on the shadow package manager.
 */
package com.prinolix.cpucooler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The storage (large files) and phone-state (device info) permission requests, answered as the host
 * answers them: pause, onRequestPermissionsResult, resume.
 */
public class PermissionPathsTest extends AppTestBase {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    /**
     * The shadowed application records both the permissions granted by answer and the activities
     * the screens start, so every helper reads from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void largeFilesLoadOnceStorageIsGranted() throws Exception {
        // setLength makes a 64 MiB file without writing its bytes; the grant test later expects
        // the list to hold exactly one item.
        File big = new File(Environment.getExternalStorageDirectory(), "granted.bin");
        big.getParentFile().mkdirs();
        try (RandomAccessFile sparse = new RandomAccessFile(big, "rw")) {
            sparse.setLength(64L * 1024 * 1024);
        }
        try {
            ActivityController<LargeFilesActivity> controller = Robolectric.buildActivity(LargeFilesActivity.class).setup();
            LargeFilesActivity activity = controller.get();
            // LargeFilesActivity asks with code 128, and answer must reply with the same code for
            // the result to match.
            assertRequested(activity, 128, STORAGE);
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            // Before any answer, no adapter is set, so the file list does not load without the
            // permission.
            assertNull(list.getAdapter());

            answer(controller, 128, STORAGE, true);

            // The adapter arrives some time after the grant rather than at once, so the test waits
            // for it instead of asserting straight away.
            waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
            // The activity is torn down before the finally block deletes the file it listed.
            controller.pause().stop().destroy();
        } finally {
            // Deleting in finally removes the 64 MiB file even when an assertion fails, so later
            // tests do not find it on the shadow storage.
            big.delete();
        }
    }

    @Test
    public void largeFilesCloseWhenStorageIsDenied() {
        ActivityController<LargeFilesActivity> controller = Robolectric.buildActivity(LargeFilesActivity.class).setup();
        // After a plain denial the system still lets the app explain itself.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);

        answer(controller, 128, STORAGE, false);

        // Because a rationale may still be shown, the denial only closes the screen and starts no
        // other activity.
        assertTrue(controller.get().isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void largeFilesOpenAppSettingsWhenStorageIsDeniedForGood() {
        ActivityController<LargeFilesActivity> controller = Robolectric.buildActivity(LargeFilesActivity.class).setup();

        // No rationale flag is set here, so the shadow package manager reports false; the test
        // expects this denial to count as permanent and to send the user to settings.
        answer(controller, 128, STORAGE, false);

        assertTrue(controller.get().isFinishing());
        assertAppSettingsOpened();
    }

    @Test
    public void deviceInfoLoadsOncePhoneStateIsGranted() {
        ActivityController<DeviceInfoActivity> controller = Robolectric.buildActivity(DeviceInfoActivity.class).setup();
        DeviceInfoActivity activity = controller.get();
        // DeviceInfoActivity uses request code 127, not the 128 used for storage.
        assertRequested(activity, 127, PHONE);
        // The manufacturer row stays empty until phone state is granted.
        assertEquals("", DeviceInfoTest.value(activity, R.id.item_branch));

        answer(controller, 127, PHONE, true);

        assertEquals(Build.MANUFACTURER, DeviceInfoTest.value(activity, R.id.item_branch));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deviceInfoOpensAppSettingsWhenPhoneStateIsDeniedForGood() {
        ActivityController<DeviceInfoActivity> controller = Robolectric.buildActivity(DeviceInfoActivity.class).setup();

        answer(controller, 127, PHONE, false);

        assertTrue(controller.get().isFinishing());
        assertAppSettingsOpened();
    }

    /**
     * Reads the last request the shadow activity recorded and requires both the code and a
     * one-element permission array.
     */
    private static void assertRequested(Activity activity, int requestCode, String permission) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(requestCode, request.requestCode);
        assertArrayEquals(new String[] {permission}, request.requestedPermissions);
    }

    /**
     * Replays a user's answer in the order the host uses, so the activity's result handler and its
     * onResume see the same outcome.
     */
    private void answer(ActivityController<? extends Activity> controller, int requestCode, String permission, boolean granted) {
        // The grant goes into the shadow application before the result is delivered, so the
        // activity's own permission checks agree with the result.
        if (granted) shadowOf(app).grantPermissions(permission);
        // Clearing first means getNextStartedActivity returns only an activity started because of
        // this answer, which lets the denial tests check for null or for the settings intent.
        shadowOf(app).clearNextStartedActivities();
        controller.pause();
        controller.get().onRequestPermissionsResult(requestCode, new String[] {permission},
                new int[] {granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        controller.resume();
        // Idling 100 ms runs the main-thread work that the result and the resume posted before the
        // assertions look at the screen.
        idleFor(100);
    }

    private void assertAppSettingsOpened() {
        // A denied-for-good answer must open this app's details page: the
        // ACTION_APPLICATION_DETAILS_SETTINGS action with a package: URI naming this app.
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }
}
