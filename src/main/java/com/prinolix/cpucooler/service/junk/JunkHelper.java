/*
 * Static helpers over lists of cached-app entries. They split total cache bytes into user-app and
 * system-app shares by reading each package's FLAG_SYSTEM bit from the PackageManager. They also
 * drop entries on the ignore list stored by Paper under "list_ignore", along with this app's own
 * entry. A process-wide lastCleanTime lets callers skip a repeat clean within a minute.
 */
package com.prinolix.cpucooler.service.junk;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.prinolix.cpucooler.App;
import com.prinolix.cpucooler.model.AppInfo;
import com.prinolix.cpucooler.model.CacheListItem;
import com.prinolix.cpucooler.util2.DebugLogger;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

public class JunkHelper {

    private static long lastCleanTime;

    /**
     * A package that is no longer installed throws NameNotFoundException; it is logged and counted
     * in neither sum, so user plus system totals can be less than the sum of all items.
     */
    public static long sumUserCacheSize(List<CacheListItem> items) {
        long cacheSize = 0;
        for (int i = 0; i < items.size(); i++) {
            try {
                if (!isSystemApp(items.get(i).getPackageName())) {
                    cacheSize += items.get(i).getCacheSize();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return cacheSize;
    }

    public static long sumSystemCacheSize(List<CacheListItem> items) {
        long cacheSize = 0;
        for (int i = 0; i < items.size(); i++) {
            try {
                if (isSystemApp(items.get(i).getPackageName())) {
                    cacheSize += items.get(i).getCacheSize();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return cacheSize;
    }

    /**
     * Works on a copy so the caller's list is untouched. Matching is by substring, so an ignored
     * package "com.foo" also removes "com.foo.bar", and a label containing an ignored app name is
     * removed too.
     */
    public static List<CacheListItem> filterIgnored(List<CacheListItem> list) {
        List<CacheListItem> filteredList = new ArrayList<CacheListItem>(list);

        List<AppInfo> appInIgnored = Paper.book().read("list_ignore");
        // Walks backwards so removing index i does not shift entries still to be visited; the
        // break stops comparing once the entry is gone.
        for (int i = filteredList.size() - 1; i >= 0; i--) {
            for (int j = 0; j < appInIgnored.size(); j++) {
                if (filteredList.get(i).getPackageName().contains(appInIgnored.get(j).getPackageName()) || filteredList.get(i).getApplicationName().contains(appInIgnored.get(j).getAppName())) {
                    filteredList.remove(i);
                    break;
                }
            }
        }

        // Only the first entry whose package contains this app's package name is removed, then the
        // loop stops.
        for (int k = 0; k < filteredList.size(); k++) {
            if (filteredList.get(k).getPackageName().contains("com.prinolix.cpucooler")) {
                filteredList.remove(k);
                break;
            }
        }

        return filteredList;
    }

    public static boolean isSystemApp(String packageName) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = App.getInstance().getPackageManager();
        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        // flags is a bitmask; any nonzero FLAG_SYSTEM bit marks the app as installed in the system
        // image.
        return (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    // true if a clean happened within the last minute
    public static boolean isJustCleaned() {
        // A zero time means no clean was recorded and yields false; if set to T, a check at
        // T+59,999 ms yields true and at T+60,000 ms false.
        boolean isCleaned = lastCleanTime > 0 && System.currentTimeMillis() - lastCleanTime < 1000 * 60;
        DebugLogger.logObjects("JunkHelper isDeviceHasJustBeenCleaned", isCleaned);
        return isCleaned;
    }

    /**
     * Expects epoch milliseconds, since isJustCleaned compares it with System.currentTimeMillis.
     */
    public static void setLastCleanTime(long time) {
        JunkHelper.lastCleanTime = time;
    }

    public static long getLastCleanTime() {
        return lastCleanTime;
    }
}
