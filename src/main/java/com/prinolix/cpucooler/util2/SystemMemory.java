/*
 * Reads a new MemoryInfo snapshot on every call, so a total and an available figure taken by two
 * separate calls may come from different moments.
 */
package com.prinolix.cpucooler.util2;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Device RAM in bytes, as ActivityManager reports it.
 */
public class SystemMemory {
    public static long getTotalMemory(Context context) {
        return getMemoryInfo(context).totalMem;
    }

    public static long getAvailableMemory(Context context) {
        return getMemoryInfo(context).availMem;
    }

    /**
     * getMemoryInfo fills the passed object in place rather than returning one.
     */
    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }
}
