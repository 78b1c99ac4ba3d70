/*
 * Estimates device figures for a cooler screen: a CPU temperature built from battery temperature
 * plus memory use, remaining, used and saved battery time, memory ratios, and a scan for large
 * files. Readings are cached in the Paper book under the KEY_ constants. Timestamps decide when a
 * cached value is reused: memory within 30 s of saveAvailableMemory, the lower temperature within
 * 60 s, and the saved battery time within 60 s of recordBatterySavingTime. getBatterySavedTime
 * needs the remaining time stored by getBatteryRemainingTime, and getCpuTempDelta reads the stored
 * temperature before getCpuTemp overwrites it.
 */
package com.prinolix.cpucooler.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.Display;

import com.prinolix.cpucooler.App;
import com.prinolix.cpucooler.model.FileInfo;
import com.prinolix.cpucooler.widget.custom.callback.ValueCallback;

import io.reactivex.Observable;
import io.paperdb.Paper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Callable;

public class DeviceUtils {
    /**
     * These are keys in the default Paper book. The remaining and saved times hold ints, the
     * temperature a Celsius float before the offsets, the saving time a millisecond timestamp, and
     * the memory a long.
     */
    public static final String KEY_BATTERY_REMAINING_TIME = "KEY_BATTERY_REMAINING_TIME";
    public static final String KEY_CPU_CURRENT_TEMP = "KEY_CPU_CURRENT_TEMP_C";
    public static final String KEY_BATTERY_SAVED_TIME = "KEY_BATTERY_SAVED_TIME";
    public static final String KEY_LAST_TIME_SAVING_BATTERY = "KEY_LAST_TIME_SAVING_BATTERY";
    public static final String KEY_SAVED_AVAILABLE_MEMORY = "KEY_SAVED_AVAILABLE_MEMORY";
    /**
     * These timestamps live only in memory and are 0 until first set, so after a process restart
     * the stored Paper values are not reused until a new reading sets them.
     */
    private static long lastTempTime;
    private static long lastMemoryTime;

    public static void saveAvailableMemory() {
        lastMemoryTime = System.currentTimeMillis();
        Paper.book().write(KEY_SAVED_AVAILABLE_MEMORY,
                SystemMemory.getAvailableMemory(App.getInstance()));
    }

    /**
     * The saved value is returned only within 30 s after saveAvailableMemory ran in this process.
     * Otherwise a fresh measurement is taken and the cache is not updated.
     */
    public static long getAvailableMemory() {
        if (lastMemoryTime <= 0
                || System.currentTimeMillis() - lastMemoryTime >= 30000L) {
            return SystemMemory.getAvailableMemory(App.getInstance());
        }
        return Paper.book().read(KEY_SAVED_AVAILABLE_MEMORY);
    }

    /**
     * This method handles to estimate and calculate cpu's temperature to update coming data
     * to UI correctly
     */
    public static float getCpuTemp(Context context) {
        float temp;
        float tempC;
        // A null receiver returns the last sticky battery intent without registering anything. The
        // extra is in tenths of a degree, and the integer division truncates before widening: 315
        // becomes 31, and the default 20 becomes 2.
        tempC = context.registerReceiver(null, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED)).getIntExtra(
                BatteryManager.EXTRA_TEMPERATURE, 20) / 10;
        // Readings of 0 or less, or 100 or more, are replaced by 30.
        if (tempC <= 0 || tempC >= 100) {
            tempC = 30;
        }
        // Adds up to 25 degrees scaled by the used-memory ratio; a ratio of 0.4 adds 10.
        tempC += getMemoryUsedRatio(context) * 25;
        // For example, 31 plus a used ratio of 0.6 gives 46. With no recent lower reading and no
        // "temp" key, the method then returns 34.
        temp = smoothCpuTemp(tempC);
        // When the "temp" key exists, the smoothed Celsius value is converted to Fahrenheit and
        // lowered by 12, before the final subtraction of 12.
        if (Paper.book().exist("temp")) {
            temp = CoolerUtils.celsiusToFahrenheit(temp) - 12;
        }
        DebugLogger.logObjects("DeviceUtils getCPUTemp", temp);
        return temp - 12;
    }

    /**
     * Within 60 s of the previous reading, a rise is held back: the lower of the stored and new
     * values wins, so stored 40 and new 46 give 40. The result is stored as the new reference
     * either way.
     */
    private static float smoothCpuTemp(float tempC) {
        if (lastTempTime > 0
                && System.currentTimeMillis() - lastTempTime < 60000L
                && Paper.book().exist(KEY_CPU_CURRENT_TEMP)) {
            float oldTemp = Paper.book().read(KEY_CPU_CURRENT_TEMP);
            if (oldTemp < tempC) tempC = oldTemp;
        }
        lastTempTime = System.currentTimeMillis();
        Paper.book().write(KEY_CPU_CURRENT_TEMP, tempC);
        return tempC;
    }

    /**
     * The stored reference is read before getCpuTemp replaces it, and the key must already exist,
     * since a missing value cannot unbox to float. A stored 40 against a returned 34 gives 6,
     * while a rise gives 0.
     */
    public static float getCpuTempDelta(Context context) {
        float delta;
        float oldTemp = Paper.book().read(KEY_CPU_CURRENT_TEMP);
        if (Paper.book().exist("temp"))
            oldTemp = CoolerUtils.celsiusToFahrenheit(oldTemp) - 12;
        float newTemp = getCpuTemp(context);
        delta = oldTemp - newTemp;
        if (delta < 0) delta = 0;
        return delta;
    }

    /**
     * Remaining estimate = charge fraction × capacity × free-memory ratio × 3.83. Level 50 of 100,
     * capacity 3000 and a ratio of 0.5 give 2872. A capacity of 0 gives 0.
     */
    public static int getBatteryRemainingTime(Context context) {
        int remainingTime;
        double capacity = getBatteryCapacity();
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        double level = batteryStatus.getIntExtra("level", 0);
        double scale = batteryStatus.getIntExtra("scale", 0);
        DebugLogger.logObjects("DeviceUtils onReceive", level, scale);
        // level / scale is double division, so 50 of 100 gives 0.5 instead of truncating to 0.
        remainingTime = (int) ((level / scale) * capacity * getMemoryFreeRatio(context) * 3.83);
        // The standardised value is stored, not the raw estimate, and getBatterySavedTime compares
        // against it.
        remainingTime = standardizeRemainingTime(remainingTime);
        Paper.book().write(KEY_BATTERY_REMAINING_TIME, remainingTime);
        DebugLogger.logObjects("DeviceUtils getBatteryRemainingTime", remainingTime);
        return remainingTime;
    }

    public static int getBatterySavedTime(Context context) {
        // This needs a value written earlier by getBatteryRemainingTime, since a missing key
        // cannot unbox to int.
        int oldRemainingTime = Paper.book().read(KEY_BATTERY_REMAINING_TIME);
        DebugLogger.logObjects("DeviceUtils getBatteryExtendedTime",
                "oldRemainingTime", oldRemainingTime);
        int extendedTime = 0;
        double capacity = getBatteryCapacity();
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        double level = batteryStatus.getIntExtra("level", 0);
        double scale = batteryStatus.getIntExtra("scale", 0);
        DebugLogger.logObjects("DeviceUtils onReceive", level, scale);
        // Same formula as getBatteryRemainingTime but without standardising, so it reflects the
        // current memory state.
        int remainingTime = (int) ((level / scale) * capacity * getMemoryFreeRatio(context) * 3.83);
        DebugLogger.logObjects("DeviceUtils getBatteryExtendedTime",
                "remainingTime", remainingTime);
        // The timestamp is recorded whether or not the estimate grew. For the next 60 s,
        // getBatteryRemainingTime then returns the stored saved time if one exists.
        recordBatterySavingTime(); // for measure saved time

        // Only a gain counts, and 30% of it is added to the old value and saved: old 2000 and new
        // 2500 give 150, and 2150 is stored. No gain returns 0 and leaves the stored saved time
        // unchanged.
        if (remainingTime > oldRemainingTime) {
            extendedTime = (int) (Math.abs(remainingTime - oldRemainingTime) * 0.3);
            Paper.book().write(KEY_BATTERY_SAVED_TIME, oldRemainingTime + extendedTime);
        }
        return extendedTime;
    }

    /**
     * The estimate is replaced by the stored saved time when a saving was recorded less than 60 s
     * ago. A missing timestamp reads as 0 and skips the replacement.
     */
    private static int standardizeRemainingTime(int remainingTime) {
        long lastSavingTimestamp = getLastSavingTime();
        DebugLogger.logObjects("DeviceUtils standardizeRemainingTime",
                lastSavingTimestamp, System.currentTimeMillis());
        if (lastSavingTimestamp > 0
                && System.currentTimeMillis() - lastSavingTimestamp <
                60000L
                && Paper.book().exist(KEY_BATTERY_SAVED_TIME)) {
            int oldData = Paper.book().read(KEY_BATTERY_SAVED_TIME);
            DebugLogger.logObjects("DeviceUtils standardizeRemainingTime",
                    "old data", oldData, remainingTime);
            remainingTime = oldData;
        }
        return remainingTime;
    }

    /**
     * Drained fraction × capacity × used-memory ratio × 0.24. Level 80 of 100, capacity 3000 and a
     * ratio of 0.5 give 72.
     */
    public static int getBatteryUsedTime(Context context) {
        int usedTime;
        double capacity = getBatteryCapacity();
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        double level = batteryStatus.getIntExtra("level", 0);
        double scale = batteryStatus.getIntExtra("scale", 0);
        DebugLogger.logObjects("DeviceUtils onReceive", level, scale);
        usedTime = (int) ((scale - level) / scale * capacity
                * getMemoryUsedRatio(context) * 0.24);
        return usedTime;
    }

    /**
     * Stays in 0..1 only while the free ratio does.
     */
    public static double getMemoryUsedRatio(Context context) {
        return 1 - getMemoryFreeRatio(context);
    }

    /**
     * A long divided by a double gives a fractional result: 1.5 GB free of 3 GB gives 0.5.
     */
    public static double getMemoryFreeRatio(Context context) {
        long availableMemory = SystemMemory.getAvailableMemory(context);
        double totalMemory = SystemMemory.getTotalMemory(context);
        return availableMemory / totalMemory;
    }

    /**
     * A null sticky intent gives 0, and so does a missing extra.
     */
    public static int getBatteryIntExtra(Activity activity, String extra) {
        Intent batteryStatus = activity.registerReceiver(null, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        return batteryStatus != null ? batteryStatus.getIntExtra(extra, 0) : 0;
    }

    /**
     * The capacity is read through the platform PowerProfile class by reflection. Any exception in
     * either step is printed and leaves 0. When construction fails, the second step receives a
     * null instance.
     */
    public static double getBatteryCapacity() {
        Object mPowerProfile = null;
        String CLASS_PATH = "com.android.internal.os.PowerProfile";
        try {
            mPowerProfile = Class.forName(CLASS_PATH)
                    .getConstructor(Context.class).newInstance(App.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }

        double batteryCapacity = 0;
        try {
            batteryCapacity = (Double) Class
                    .forName(CLASS_PATH)
                    .getMethod("getAveragePower", String.class)
                    .invoke(mPowerProfile, "battery.capacity");
            DebugLogger.logObjects("DeviceUtils getBatteryCapacity",
                    batteryCapacity + " mah");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return batteryCapacity;
    }

    /**
     * Pixel width and height of the default display, such as "1080x1920".
     */
    public static String getScreenResolution(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        int w = display.getWidth();
        int h = display.getHeight();
        return w + "x" + h;
    }

    public static String getDeviceId() {
        TelephonyManager telephonyManager = ((TelephonyManager) App.getInstance()
                .getSystemService(Context.TELEPHONY_SERVICE));
        return telephonyManager.getDeviceId();
    }

    /**
     * Runs queryLargeFiles on the RxJava io scheduler and passes the list to the callback on the
     * Android main thread.
     */
    public static void queryLargeFilesAsync(final ValueCallback<List<FileInfo>> callback) {
        Callable<List<FileInfo>> task = new Callable<List<FileInfo>>() {
            @Override
            public List<FileInfo> call() {
                return queryFiles();
            }

            public List<FileInfo> queryFiles() {
                return queryLargeFiles();
            }
        };
        Observable.fromCallable(task)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<List<FileInfo>>() {
                    @Override
                    public void accept(List<FileInfo> value) {
                        callback.accept(value);
                    }
                });
    }

    public static List<FileInfo> queryLargeFiles() {
        DebugLogger.logObjects("DeviceUtils queryFileLarge");
        List<FileInfo> files = new ArrayList<>();
        File root = Environment.getExternalStorageDirectory();
        Queue<File> queue = new LinkedList<>();
        // listFiles() returns null when the storage cannot be read
        File[] rootFiles = root.listFiles();
        if (rootFiles != null) {
            queue.addAll(Arrays.asList(rootFiles));
        }
        // This is a breadth-first scan: directories enqueue their children and are never collected
        // themselves. Only files larger than 31457280 bytes (30 × 1048576) are kept, so a file of
        // exactly that size is skipped.
        while (!queue.isEmpty()) {
            File file = queue.remove();
            if (file.isDirectory()) {
                try {
                    // For an unreadable directory, listFiles returns null and Arrays.asList
                    // throws. The catch skips that subtree while the scan continues.
                    queue.addAll(Arrays.asList(file.listFiles()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (file.length() > 31457280L) {
                String date = CoolerUtils.formatDate(file.lastModified());
                files.add(new FileInfo(file.getName(), date, file.length(), file));
            }
        }
        DebugLogger.logObjects("DeviceUtils queryFileLarge", "done");
        return files;
    }

    private static long getLastSavingTime() {
        return Paper.book().read(KEY_LAST_TIME_SAVING_BATTERY, 0l);
    }

    public static void recordBatterySavingTime() {
        Paper.book().write(KEY_LAST_TIME_SAVING_BATTERY, System.currentTimeMillis());
    }
}
