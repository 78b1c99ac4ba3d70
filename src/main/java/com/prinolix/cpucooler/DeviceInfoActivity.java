/*
 * Fills a device information screen with system, memory, camera, GPU and battery details once
 * READ_PHONE_STATE is held. requestPermission either loads at once or asks through
 * EasyPermissions, which calls it again after a grant; a denial finishes the activity. GPU strings
 * need a GL context, so a temporary GLSurfaceView is added to rlRoot. Its renderer thread reads
 * the strings, and the UI thread then removes the view and fills the rows. Camera and GPU values
 * are cached in Paper, so later visits read the stored values instead of opening the cameras or
 * creating a surface.
 */
package com.prinolix.cpucooler;

import android.Manifest;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinolix.cpucooler.ads.AdManager;
import com.prinolix.cpucooler.util2.CoolerUtils;
import com.prinolix.cpucooler.util2.DeviceUtils;
import com.prinolix.cpucooler.util2.DebugLogger;
import com.prinolix.cpucooler.util2.StorageUtils;
import com.prinolix.cpucooler.util2.SystemMemory;
import com.prinolix.cpucooler.model.SDCardInfo;
import com.prinolix.cpucooler.widget.custom.ItemDeviceInfo;
import com.prinolix.cpucooler.widget.custom.callback.ValueCallback;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class DeviceInfoActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.item_android)
    ItemDeviceInfo itemAndroid;
    @BindView(R.id.item_branch)
    ItemDeviceInfo itemBranch;
    @BindView(R.id.item_camera)
    ItemDeviceInfo itemCamera;
    @BindView(R.id.item_clock_speed)
    ItemDeviceInfo itemClockSpeed;
    @BindView(R.id.item_oem)
    ItemDeviceInfo itemGpuVendor;
    @BindView(R.id.item_imei)
    ItemDeviceInfo itemImei;
    @BindView(R.id.item_internal_storage)
    ItemDeviceInfo itemInternalStorage;
    @BindView(R.id.item_level)
    ItemDeviceInfo itemLevel;
    @BindView(R.id.item_model)
    ItemDeviceInfo itemModel;
    @BindView(R.id.item_ram)
    ItemDeviceInfo itemRam;
    @BindView(R.id.item_resolution)
    ItemDeviceInfo itemResolution;
    @BindView(R.id.item_temperature)
    ItemDeviceInfo itemTemperature;
    @BindView(R.id.item_version)
    ItemDeviceInfo itemVersion;
    /**
     * Megapixels of camera id 0, stays 0.0 until it is measured or read from the cache.
     */
    private double cameraBackResolution;
    /**
     * Megapixels of camera id 1, with the same 0.0 default as the back value.
     */
    private double cameraRearResolution;
    /**
     * The temporary surface used only to obtain the GL strings; it is removed from rlRoot once
     * they are read.
     */
    private GLSurfaceView glSurfaceView;
    /**
     * The three GPU strings are written on the GL thread by readGpuStrings or from the cache, and
     * read on the UI thread by populateGpuInfo.
     */
    private String gpuRenderer;
    private String gpuVendor;
    private String gpuVersion;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cpu_cooler_activity_device_info);
        ButterKnife.bind(this);
        setupActionBar();
        requestPermission();
    }

    private void startInfoLoading() {
        loadDeviceInfo();
    }

    private void setupActionBar() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(getString(R.string.activity_device_info_title).toUpperCase());
        }
    }

    /**
     * The system, memory and battery rows are filled right away, but on a first run the GPU rows
     * fill later, after the surface reports. The interstitial is requested without waiting for
     * them.
     */
    private void loadDeviceInfo() {
        fillSystemInfo();
        fillMemoryInfo();
        initGpuInfo();
        fillBatteryInfo();
        AdManager.showInterstitial(this, (ViewGroup) findViewById(R.id.fl_ads_container));
    }

    private void populateGpuInfo() {
        // The vendor goes to the row bound to item_oem and the renderer string to the row named
        // itemClockSpeed.
        this.itemGpuVendor.setValue(this.gpuVendor);
        this.itemVersion.setValue(this.gpuVersion);
        this.itemClockSpeed.setValue(this.gpuRenderer);
    }

    private void initGpuInfo() {
        DebugLogger.logObjects("DeviceInfoActivity initGpuInfo");
        // The vendor key alone is checked, since the callback below writes all three keys together
        // or none.
        if (Paper.book().exist("KEY_GPU_VENDOR")) {
            this.gpuVendor = Paper.book().read("KEY_GPU_VENDOR");
            this.gpuVersion = Paper.book().read("KEY_GPU_VERSION");
            this.gpuRenderer = Paper.book().read("KEY_GPU_RENDERER");
            populateGpuInfo();
            return;
        }
        final ValueCallback<Boolean> gpuInfoCallback = new ValueCallback<Boolean>() {
            @Override
            public void accept(Boolean bool) {
                // Only a full set of three non-empty strings is cached, so a partial read is still
                // shown now but is read again on the next visit.
                if (!TextUtils.isEmpty(DeviceInfoActivity.this.gpuVendor) && !TextUtils.isEmpty(DeviceInfoActivity.this.gpuVersion) && !TextUtils.isEmpty(DeviceInfoActivity.this.gpuRenderer)) {
                    Paper.book().write("KEY_GPU_VENDOR", DeviceInfoActivity.this.gpuVendor);
                    Paper.book().write("KEY_GPU_VERSION", DeviceInfoActivity.this.gpuVersion);
                    Paper.book().write("KEY_GPU_RENDERER", DeviceInfoActivity.this.gpuRenderer);
                }
                DeviceInfoActivity.this.populateGpuInfo();
            }
        };
        // Until the renderer calls back, the three GPU rows keep whatever the layout gave them.
        detectGpuInfo(gpuInfoCallback);
    }

    private void detectGpuInfo(final ValueCallback<Boolean> valueCallback) {
        this.glSurfaceView = new GLSurfaceView(this);
        this.glSurfaceView.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
                // Both onSurfaceCreated and onSurfaceChanged call readGpuStrings, so the callback
                // can run more than once. Each run reads, removes the view and populates the rows
                // again.
                DeviceInfoActivity.this.readGpuStrings(gl10, valueCallback);
            }

            @Override
            public void onSurfaceChanged(GL10 gl10, int width, int height) {
                DeviceInfoActivity.this.readGpuStrings(gl10, valueCallback);
            }

            @Override
            public void onDrawFrame(GL10 gl10) {
                DebugLogger.logObjects("DeviceInfoActivity onDrawFrame");
            }
        });
        // Attaching the view to the hierarchy is what creates the surface and starts the renderer
        // thread.
        this.rlRoot.addView(this.glSurfaceView);
    }

    private void readGpuStrings(GL10 gl10, final ValueCallback<Boolean> valueCallback) {
        Log.d("", "gl renderer: " + gl10.glGetString(GL10.GL_RENDERER));
        Log.d("", "gl vendor: " + gl10.glGetString(GL10.GL_VENDOR));
        Log.d("", "gl version: " + gl10.glGetString(GL10.GL_VERSION));
        Log.d("", "gl extensions: " + gl10.glGetString(GL10.GL_EXTENSIONS));
        // glGetString needs the current GL context, which exists only on this renderer thread.
        this.gpuRenderer = gl10.glGetString(GL10.GL_RENDERER);
        this.gpuVendor = gl10.glGetString(GL10.GL_VENDOR);
        this.gpuVersion = gl10.glGetString(GL10.GL_VERSION);
        // Views may be changed only on the UI thread, so the removal and the callback are posted
        // there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeviceInfoActivity.this.rlRoot.removeView(DeviceInfoActivity.this.glSurfaceView);
                valueCallback.accept(true);
            }
        });
    }

    private void fillBatteryInfo() {
        // The raw EXTRA_LEVEL value is shown with a percent sign appended.
        this.itemLevel.setValue(DeviceUtils.getBatteryIntExtra(this, BatteryManager.EXTRA_LEVEL) + "%");
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius; integer division drops the fraction,
        // so 312 becomes 31.
        int temperature = DeviceUtils.getBatteryIntExtra(this, BatteryManager.EXTRA_TEMPERATURE) / 10;
        this.itemTemperature.setValue(temperature + "\u00b0C / " + CoolerUtils.celsiusToFahrenheit(temperature) + "\u00b0F");
    }

    private void fillMemoryInfo() {
        this.itemRam.setValue(formatMemoryInfo());
        this.itemInternalStorage.setValue(formatStorageInfo());
    }

    private void fillSystemInfo() {
        this.itemBranch.setValue(Build.MANUFACTURER);
        this.itemModel.setValue(Build.MODEL);
        this.itemAndroid.setValue(Build.VERSION.RELEASE);
        // This runs only after READ_PHONE_STATE is held, because loading starts from
        // requestPermission.
        this.itemImei.setValue(DeviceUtils.getDeviceId());
        this.itemResolution.setValue(DeviceUtils.getScreenResolution(this));
        loadCameraResolutions();
    }

    private void loadCameraResolutions() {
        // A result of 0.0 is never written, so a failed camera read is tried again next time,
        // while a cached value avoids opening the camera.
        if (Paper.book().exist("KEY_CAMERA_BACK_RESOLUTION")) {
            this.cameraBackResolution = Paper.book().<Double>read("KEY_CAMERA_BACK_RESOLUTION");
        } else {
            readBackCameraResolution();
            if (this.cameraBackResolution != 0.0d) {
                Paper.book().write("KEY_CAMERA_BACK_RESOLUTION", this.cameraBackResolution);
            }
        }
        if (Paper.book().exist("KEY_CAMERA_REAR_RESOLUTION")) {
            this.cameraRearResolution = Paper.book().<Double>read("KEY_CAMERA_REAR_RESOLUTION");
        } else {
            readRearCameraResolution();
            if (this.cameraRearResolution != 0.0d) {
                Paper.book().write("KEY_CAMERA_REAR_RESOLUTION", this.cameraRearResolution);
            }
        }
        // The text reads like "12.0 Mega Pixels/5.0 Mega Pixels"; a camera that could not be read
        // shows 0.0.
        ItemDeviceInfo itemDeviceInfo = this.itemCamera;
        StringBuilder sb = new StringBuilder();
        sb.append(this.cameraBackResolution);
        sb.append(" Mega Pixels/");
        sb.append(this.cameraRearResolution);
        sb.append(" Mega Pixels");
        itemDeviceInfo.setValue(sb.toString());
    }

    private void readBackCameraResolution() {
        try {
            // Any exception, from opening camera 0 or reading its parameters, is caught and
            // logged, and cameraBackResolution keeps its prior value.
            Camera camera = Camera.open(0);
            List<Camera.Size> supportedPictureSizes = camera.getParameters().getSupportedPictureSizes();
            ArrayList<Integer> widths = new ArrayList<>();
            ArrayList<Integer> heights = new ArrayList<>();
            int i = 0;
            while (i < supportedPictureSizes.size()) {
                Camera.Size size = supportedPictureSizes.get(i);
                widths.add(size.width);
                heights.add(size.height);
                i++;
            }
            if (!(widths.size() == 0 || heights.size() == 0)) {
                // The largest width and the largest height are taken separately, so they may come
                // from different sizes. For example, 4000 by 3000 gives 12,000,000 / 1,024,000 =
                // 11.72, and ceil makes it 12.0.
                this.cameraBackResolution = Math.ceil(Collections.max(widths) * Collections.max(heights) / 1.024E06);
            }
            camera.release();
        } catch (Exception e) {
            DebugLogger.logObjects("DeviceInfoActivity getBackCameraInfo", e.getMessage());
            e.printStackTrace();
        }
    }

    private void readRearCameraResolution() {
        try {
            ArrayList<Integer> widths = new ArrayList<>();
            ArrayList<Integer> heights = new ArrayList<>();
            // Same computation as for the back camera, for camera id 1; an exception leaves
            // cameraRearResolution unchanged.
            Camera camera = Camera.open(1);
            List<Camera.Size> supportedPictureSizes = camera.getParameters().getSupportedPictureSizes();
            for (int i = 0; i < supportedPictureSizes.size(); i++) {
                Camera.Size size = supportedPictureSizes.get(i);
                widths.add(size.width);
                heights.add(size.height);
            }
            if (!(widths.size() == 0 || heights.size() == 0)) {
                this.cameraRearResolution = Math.ceil(Collections.max(widths) * Collections.max(heights) / 1.024E06);
            }
            camera.release();
        } catch (Exception e) {
            e.printStackTrace();
            DebugLogger.logObjects("DeviceInfoActivity getBackCameraInfo", e.getMessage());
        }
    }

    /**
     * Returns two lines, total then free, each a localized label followed by the
     * StorageUtils.formatSize text of the internal storage figure.
     */
    private String formatStorageInfo() {
        SDCardInfo internalStorageInfo = StorageUtils.getInternalStorageInfo(this);
        long total = internalStorageInfo.total;
        long free = internalStorageInfo.free;
        String totalText = StorageUtils.formatSize(total);
        String freeText = StorageUtils.formatSize(free);
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.total));
        sb.append(": ");
        sb.append(totalText);
        sb.append("\n");
        sb.append(getString(R.string.free));
        sb.append(": ");
        sb.append(freeText);
        return sb.toString();
    }

    /**
     * Same two-line total/free layout as formatStorageInfo, with the figures taken from
     * SystemMemory.
     */
    private String formatMemoryInfo() {
        long totalMemory = SystemMemory.getTotalMemory(this);
        long availableMemory = SystemMemory.getAvailableMemory(this);
        String totalText = StorageUtils.formatSize(totalMemory);
        String freeText = StorageUtils.formatSize(availableMemory);
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.total));
        sb.append(": ");
        sb.append(totalText);
        sb.append("\n");
        sb.append(getString(R.string.free));
        sb.append(": ");
        sb.append(freeText);
        return sb.toString();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions. It calls onPermissionsGranted or
        // onPermissionsDenied, and after a grant it runs the method marked
        // @AfterPermissionGranted(127).
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 127 must equal the request code passed to requestPermissions below, or the method is not run
     * again after a grant.
     */
    @AfterPermissionGranted(127)
    private void requestPermission() {
        String[] perms = {Manifest.permission.READ_PHONE_STATE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            startInfoLoading();
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.request_permission_reason));
        sb.append("\n");
        EasyPermissions.requestPermissions(this, sb.toString(), 127, perms);
    }

    /**
     * Left empty because the grant path already reruns requestPermission, which starts the
     * loading.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // After a permanent denial the app settings dialog is shown; finish runs on every denial.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
        finish();
    }
}
