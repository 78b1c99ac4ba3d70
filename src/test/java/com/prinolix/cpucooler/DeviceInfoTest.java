/*
 * Fakes what the device reports, then opens DeviceInfoActivity and checks each row's value text.
 * The faked values are build fields, the phone's device id, memory info, data-partition statistics
 * and a sticky battery broadcast. The @Before step grants the phone-state permission and deletes
 * three Paper keys, so every run starts without them.
 */
package com.prinolix.cpucooler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import io.paperdb.Paper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowStatFs;

/** The device-info screen shows what the device reports. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceInfoTest extends AppTestBase {
    /**
     * 2^30 bytes; the expected strings show amounts of this size with a "GB" label.
     */
    private static final long GIB = 1024L * 1024 * 1024;

    @Before
    public void device() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        for (String key : new String[] {"KEY_GPU_VENDOR", "KEY_CAMERA_BACK_RESOLUTION", "KEY_CAMERA_REAR_RESOLUTION"}) {
            Paper.book().delete(key);
        }
    }

    @Test
    public void showsTheDevicesValues() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("Acme One");
        ShadowBuild.setVersionRelease("15");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("358240051111110");
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4 GiB total and 1.5 GiB available, which are expected as "4.0 GB" and, as free, "1.5
        // GB".
        memory.totalMem = 4 * GIB;
        memory.availMem = 3 * GIB / 2;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // With 4096-byte blocks, 32 GiB is 8388608 blocks and 8 GiB is 2097152 blocks (free and
        // available alike), giving "32.0 GB" and "8.0 GB"; both counts fit in an int.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (32 * GIB / 4096), (int) (8 * GIB / 4096),
                (int) (8 * GIB / 4096));
        // Level 77 out of 100 is expected as "77%". The temperature extra is in tenths of a
        // degree, 357 = 35.7 °C; the expected "35°C / 95.0°F" uses the whole 35 for both, because
        // 35 * 1.8 + 32 = 95.0.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 77).putExtra("scale", 100).putExtra("temperature", 357));

        DeviceInfoActivity activity = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        // Lets work the activity posted at startup run before the rows are read.
        idleFor(100);

        String total = activity.getString(R.string.total) + ": ";
        String free = activity.getString(R.string.free) + ": ";
        assertEquals("Acme", value(activity, R.id.item_branch));
        assertEquals("Acme One", value(activity, R.id.item_model));
        assertEquals("15", value(activity, R.id.item_android));
        assertEquals("358240051111110", value(activity, R.id.item_imei));
        // The w360dp-h640dp qualifier at xhdpi (2 px per dp) gives a 720x1280 px screen.
        assertEquals("720x1280", value(activity, R.id.item_resolution));
        assertEquals(total + "4.0 GB\n" + free + "1.5 GB", value(activity, R.id.item_ram));
        assertEquals(total + "32.0 GB\n" + free + "8.0 GB", value(activity, R.id.item_internal_storage));
        assertEquals("77%", value(activity, R.id.item_level));
        assertEquals("35\u00b0C / 95.0\u00b0F", value(activity, R.id.item_temperature));
        assertEquals("1.0 Mega Pixels/1.0 Mega Pixels", value(activity, R.id.item_camera));
        ViewGroup banner = activity.findViewById(R.id.fl_ads_container);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    /**
     * Each item id is a row with its own tv_value child, so the lookup is done inside that row.
     */
    static String value(android.app.Activity activity, int item) {
        return ((TextView) activity.findViewById(item).findViewById(R.id.tv_value)).getText().toString();
    }
}
