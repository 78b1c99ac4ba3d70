/*
 * Keeps app labels by package name in a static map: the first request loads the label from the
 * PackageManager, later ones return the stored string.
 */
package com.prinolix.cpucooler.util2;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * App labels by package name, loaded once per process.
 */
public class AppLabelCache {
    /**
     * Entries are never removed, so a label stays as first read for the life of the process.
     */
    private static Map<String, String> labels = new HashMap<>();

    /**
     * Synchronized so callers on several threads share the map.
     */
    public static synchronized String getAppLabel(PackageManager packageManager, PackageInfo packageInfo) {
        String label = labels.get(packageInfo.packageName);
        if (label == null) {
            label = packageInfo.applicationInfo.loadLabel(packageManager).toString();
            labels.put(packageInfo.packageName, label);
        }
        return label;
    }
}
