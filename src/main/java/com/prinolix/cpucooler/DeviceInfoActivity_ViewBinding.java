/*
 * Connects DeviceInfoActivity's @BindView fields to views inside a given root and later clears
 * them. ButterKnife.bind(activity) finds this class by the activity class name plus "_ViewBinding"
 * and passes the window's decor view. The constructor assigns fourteen fields, and unbind nulls
 * the same fields. unbind may succeed only once.
 */
package com.prinolix.cpucooler;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinolix.cpucooler.widget.custom.ItemDeviceInfo;

public class DeviceInfoActivity_ViewBinding implements Unbinder {
    private DeviceInfoActivity target;

    public DeviceInfoActivity_ViewBinding(DeviceInfoActivity deviceInfoActivity, View view) {
        this.target = deviceInfoActivity;
        // Each lookup throws if the id is missing or the view has another type; the quoted field
        // name is what that error reports.
        deviceInfoActivity.itemBranch = Utils.findRequiredViewAsType(view, R.id.item_branch, "field 'itemBranch'", ItemDeviceInfo.class);
        deviceInfoActivity.itemModel = Utils.findRequiredViewAsType(view, R.id.item_model, "field 'itemModel'", ItemDeviceInfo.class);
        deviceInfoActivity.itemAndroid = Utils.findRequiredViewAsType(view, R.id.item_android, "field 'itemAndroid'", ItemDeviceInfo.class);
        deviceInfoActivity.itemResolution = Utils.findRequiredViewAsType(view, R.id.item_resolution, "field 'itemResolution'", ItemDeviceInfo.class);
        deviceInfoActivity.itemCamera = Utils.findRequiredViewAsType(view, R.id.item_camera, "field 'itemCamera'", ItemDeviceInfo.class);
        deviceInfoActivity.itemImei = Utils.findRequiredViewAsType(view, R.id.item_imei, "field 'itemImei'", ItemDeviceInfo.class);
        deviceInfoActivity.itemRam = Utils.findRequiredViewAsType(view, R.id.item_ram, "field 'itemRam'", ItemDeviceInfo.class);
        deviceInfoActivity.itemInternalStorage = Utils.findRequiredViewAsType(view, R.id.item_internal_storage, "field 'itemInternalStorage'", ItemDeviceInfo.class);
        // The item_oem view is bound to itemGpuVendor, the row populateGpuInfo fills with the GL
        // vendor string.
        deviceInfoActivity.itemGpuVendor = Utils.findRequiredViewAsType(view, R.id.item_oem, "field 'itemGpuVendor'", ItemDeviceInfo.class);
        deviceInfoActivity.itemVersion = Utils.findRequiredViewAsType(view, R.id.item_version, "field 'itemVersion'", ItemDeviceInfo.class);
        // item_clock_speed feeds itemClockSpeed, which populateGpuInfo fills with the GL renderer
        // string.
        deviceInfoActivity.itemClockSpeed = Utils.findRequiredViewAsType(view, R.id.item_clock_speed, "field 'itemClockSpeed'", ItemDeviceInfo.class);
        deviceInfoActivity.itemLevel = Utils.findRequiredViewAsType(view, R.id.item_level, "field 'itemLevel'", ItemDeviceInfo.class);
        deviceInfoActivity.itemTemperature = Utils.findRequiredViewAsType(view, R.id.item_temperature, "field 'itemTemperature'", ItemDeviceInfo.class);
        deviceInfoActivity.rlRoot = Utils.findRequiredViewAsType(view, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // target is nulled before the fields, so a second unbind finds null and throws
        // IllegalStateException.
        DeviceInfoActivity deviceInfoActivity = this.target;
        if (deviceInfoActivity != null) {
            this.target = null;
            // Dropping these references leaves the activity holding no bound views after
            // unbinding.
            deviceInfoActivity.itemBranch = null;
            deviceInfoActivity.itemModel = null;
            deviceInfoActivity.itemAndroid = null;
            deviceInfoActivity.itemResolution = null;
            deviceInfoActivity.itemCamera = null;
            deviceInfoActivity.itemImei = null;
            deviceInfoActivity.itemRam = null;
            deviceInfoActivity.itemInternalStorage = null;
            deviceInfoActivity.itemGpuVendor = null;
            deviceInfoActivity.itemVersion = null;
            deviceInfoActivity.itemClockSpeed = null;
            deviceInfoActivity.itemLevel = null;
            deviceInfoActivity.itemTemperature = null;
            deviceInfoActivity.rlRoot = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
