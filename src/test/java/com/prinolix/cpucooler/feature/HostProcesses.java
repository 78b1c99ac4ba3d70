package com.prinolix.cpucooler.feature;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Debug;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * The host's side of the boost screens: installed packages, their running services with the private
 * memory the system reports for each pid, the kills the system receives, and the battery broadcast.
 * Robolectric's ActivityManager has no process memory (getProcessMemoryInfo gives null), so this
 * shadow stands in for the system's answer and records every killBackgroundProcesses call; where a
 * test asks, the kill also frees the memory of the package's services.
 */
@Implements(ActivityManager.class)
public class HostProcesses extends ShadowActivityManager {
    static final Map<Integer, Integer> privateDirtyKb = new ConcurrentHashMap<>();
    public static final List<String> killed = new CopyOnWriteArrayList<>();
    static final List<ActivityManager.RunningServiceInfo> services = new CopyOnWriteArrayList<>();
    public static boolean killFreesMemory;

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            Integer kb = privateDirtyKb.get(pids[i]);
            infos[i].dalvikPrivateDirty = kb == null ? 0 : kb;
        }
        return infos;
    }

    @Implementation
    @Override
    protected void killBackgroundProcesses(String packageName) {
        killed.add(packageName);
        if (!killFreesMemory) return;
        // The package's services stop and the system gets their memory back.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        getMemoryInfo(memory);
        for (ActivityManager.RunningServiceInfo service : services) {
            if (packageName.equals(service.service.getPackageName()) && services.remove(service)) {
                Integer kb = privateDirtyKb.remove(service.pid);
                memory.availMem += kb == null ? 0 : kb * 1024L;
            }
        }
        setMemoryInfo(memory);
        setServices(new ArrayList<>(services));
    }

    /** Clears what an earlier test left and gives the device 4 GiB of RAM, 1 GiB of it free. */
    public static void freshDevice() {
        privateDirtyKb.clear();
        killed.clear();
        services.clear();
        killFreesMemory = false;
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf(activityManager()).setMemoryInfo(memory);
        shadowOf(activityManager()).setServices(services);
    }

    static ActivityManager activityManager() {
        return (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
    }

    /** Installs an app (pids used with it lie above Linux's pid_max, so no host process carries them). */
    public static void install(String pkg, String label) {
        install(pkg, label, 0);
    }

    static void install(String pkg, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.processName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** A service of pkg running in process pid that holds kb kilobytes of private dirty memory. */
    public static void runService(String pkg, int pid, int kb) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(pkg, pkg + ".SyncService" + pid);
        info.process = pkg;
        info.pid = pid;
        info.uid = 10100;
        privateDirtyKb.put(pid, kb);
        services.add(info);
        shadowOf(activityManager()).setServices(new ArrayList<>(services));
    }

    /** The sticky ACTION_BATTERY_CHANGED the system keeps. */
    static void battery(int level, int tenthsOfDegree) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsOfDegree);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
    }
}
